/*
 * Runnable whose kind picks one deferred step: 0 clears a GameElement's spawned flag, 1 refreshes
 * a BuyHeartDialog's hearts, 2 marks a DailyChallengeDialog animation done, and any other kind
 * runs target as a Runnable.
 */
package app.board2;

import game.dialog.BuyHeartDialog;
import game.dialog.DailyChallengeDialog;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((GameElement) target).spawned = false;
                break;
            case 1:
                ((BuyHeartDialog) target).updateHearts();
                break;
            case 2:
                ((DailyChallengeDialog) target).animationDone = true;
                break;
            // Only this branch allows a null target; kinds 0 to 2 need a non-null target of the
            // cast type.
            default:
                Runnable callback = (Runnable) target;
                if (callback != null) {
                    callback.run();
                }
        }
    }
}
