/*
 * Empty Runnable passed where a completion callback is required.
 */
package game.effects;

public final class NoopRunnable implements Runnable {
    public NoopRunnable() {
    }

    @Override
    public final void run() {
    }
}
