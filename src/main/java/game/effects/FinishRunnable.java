/*
 * Runs the owner's finisher with null params once a panel's use finishes.
 */
package game.effects;

public final class FinishRunnable implements Runnable {
    public final PendingCheckHandler owner;

    public FinishRunnable(PendingCheckHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.finisher.runNext(null);
    }
}
