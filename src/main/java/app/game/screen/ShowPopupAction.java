/*
 * Extends the explode-flow controller so that, after the base drop-finished handlers are
 * registered, a RevealHiddenObjects handler with priority 130 is added while the model is not
 * finished.
 */
package app.game.screen;

import app.booster.BoardView;

import game.controller.ExplodeFlowController;
import game.effects.RevealHiddenObjects;

public final class ShowPopupAction extends ExplodeFlowController {
    public ShowPopupAction(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void addDropFinishedHandlers() {
        super.addDropFinishedHandlers();
        // When model.isFinished is true, only the base handlers are registered.
        if (!this.model.isFinished) {
            BoardView boardView = screen;
            RevealHiddenObjects revealHiddenObjects = new RevealHiddenObjects(boardView);
            revealHiddenObjects.priority = 130;
            // Relies on the board view being a BoardScreen, which is what
            // BoardScreen.createInputController passes.
            revealHiddenObjects.boardScreen = (BoardScreen) boardView;
            this.handlers.add(revealHiddenObjects);
        }
    }
}
