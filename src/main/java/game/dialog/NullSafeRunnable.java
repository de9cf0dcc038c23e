/*
 * Wraps an optional Runnable so BaseDialog.dismiss can schedule a callback without a null check;
 * run does nothing when it is null.
 */
package game.dialog;

public final class NullSafeRunnable implements Runnable {
    public final Runnable closeCallback;

    public NullSafeRunnable(Runnable runnable) {
        this.closeCallback = runnable;
    }

    @Override
    public void run() {
        if (this.closeCallback != null) {
            this.closeCallback.run();
        }
    }
}
