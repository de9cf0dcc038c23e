/*
 * Ends a flying tail effect after its move finishes by flagging it done, freeing its particles and
 * detaching it.
 */
package game.controller;

public final class WaveDoneRunnable implements Runnable {

    public final WaveRunnable owner;

    public WaveDoneRunnable(final WaveRunnable a_owner) {
        owner = a_owner;
    }

    @Override
    public final void run() {

        owner.effect.done = true;
        owner.effect.particles.free();
        owner.effect.remove();
    }
}
