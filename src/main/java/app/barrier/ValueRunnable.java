/*
 * Wraps a fixed int in a Runnable whose run has no effect; MagicElement uses one as an inert step
 * just before its flying icon is removed.
 */
package app.barrier;

public final class ValueRunnable implements Runnable {
    public final int value;

    public ValueRunnable(int value) {
        this.value = value;
    }

    private final void beforeRun() {}

    private final void afterRun() {}

    @Override
    public final void run() {
        // Only reads the value.
        int value = this.value;
    }
}
