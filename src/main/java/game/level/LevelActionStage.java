/*
 * Input stage for BoardScreen that adds level-specific result handlers to the inherited
 * explode-flow ones. When a drop finishes and the model is not finished, it adds boss clearing,
 * special combo and combo handlers after the inherited ones. When an explosion finishes, it adds
 * destination clearing and chain linking before the inherited handlers.
 */
package game.level;

import game.controller.ExplodeFlowController;

import game.effects.BossClearHandler;
import game.effects.ChainLinker;
import game.effects.ComboHandler;
import game.effects.DestinationClearHandler;
import game.effects.SpecialComboHandler;

import app.booster.BoardView;

public final class LevelActionStage extends ExplodeFlowController {

    public LevelActionStage(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void addDropFinishedHandlers() {
        super.addDropFinishedHandlers();
        // Once the model is finished, none of these three handlers are queued.
        if(!model.isFinished) {
            BossClearHandler bossClearHandler = new BossClearHandler(screen);
            bossClearHandler.priority = 180;
            // The cast requires the screen to be a BoardScreen whose initUI has already set board.
            bossClearHandler.effectGroup = ((BoardScreen) screen).board;
            handlers.add(bossClearHandler);
            SpecialComboHandler specialComboHandler = new SpecialComboHandler(screen);
            specialComboHandler.priority = 187;
            handlers.add(specialComboHandler);
            ComboHandler comboHandler = new ComboHandler(screen);
            comboHandler.priority = 185;
            handlers.add(comboHandler);
        }
    }

    @Override
    public final void addExplodeFinishedHandlers() {
        // These two enter the list before the superclass adds its own, with priorities 9 and 15.
        DestinationClearHandler destinationClearHandler = new DestinationClearHandler(screen);
        destinationClearHandler.priority = 9;
        handlers.add(destinationClearHandler);
        ChainLinker chainLinker = new ChainLinker(screen);
        chainLinker.priority = 15;
        handlers.add(chainLinker);
        super.addExplodeFinishedHandlers();
    }
}
