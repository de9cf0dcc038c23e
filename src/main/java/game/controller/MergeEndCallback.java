/*
 * Ends the bump animation started by ExplodeFlowController.mergeElements, clearing both elements'
 * updated flags and the model's mergeAnimating flag.
 */
package game.controller;

import app.board2.GameElement;

public final class MergeEndCallback implements Runnable {


    public final ExplodeFlowController owner;

    public final GameElement elementA;
    public final GameElement elementB;
    public final Runnable callback;


    public MergeEndCallback(ExplodeFlowController owner, GameElement elementA, GameElement elementB, Runnable callback) {
        this.owner = owner;
        this.elementA = elementA;
        this.elementB = elementB;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The flags are cleared before callback runs, so the combine check and anything it starts
        // see mergeAnimating as false.
        elementA.updated = false;
        elementB.updated = false;
        owner.model.mergeAnimating = false;

        if (this.callback != null) {
            this.callback.run();
        }
    }
}
