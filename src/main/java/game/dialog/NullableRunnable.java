/*
 * Wraps a callback that may be null so it can go into an action sequence, and runs it only when
 * one was given.
 */
package game.dialog;

public final class NullableRunnable
implements Runnable {
    public final Runnable runnable;

    public NullableRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.runnable;
        if (runnable != null) {
            runnable.run();
        }
    }
}
