/*
 * Plays one automatic move per pass of the handler chain. It asks the board's move finder for the
 * best swap inside the visible window and performs it through the input controller. It then raises
 * the level's move counter and logs the level, move count and score. Unlike the judge and timeout
 * handlers, it never calls runNext, so the chain ends with this step.
 */
package app.config;

import app.booster.BoardView;

import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.entity.MagicMoveData;

import app.board2.GameElement;
import app.board2.LevelState2;

import app.match3.ai.MoveFinder;

import java.util.Map;

import app.util.Logger;

import game.effects.BaseHandler;

public final class AutoPlayHandler extends BaseHandler {
    public AutoPlayHandler(BoardView boardView) {
        super(boardView);
        this.priority = 1050;
    }

    @Override
    public final void handle(HandlerChain gameState, Map params) {
        String name = AutoPlayHandler.class.getName();
        Logger.log(name);
        MoveFinder moveFinder = this.boardView.matchFinder;
        LevelState2 state = this.state;
        // The finder looks at the cells of the visible window. A null result means no swap is
        // available.
        MagicMoveData move = moveFinder.findBestMove(state.cells, state.minX, state.maxX, state.minY, state.maxY);
        if (move != null) {
            GameElement first = move.origin.first;
            GameElement second = move.origin.second;
            // Passes the move's two origin elements to mergeElements in the order the finder
            // returned them.
            this.boardView.inputController.mergeElements(first, second);
            LevelState2 state2 = this.state;
            // moveCount is the value JudgeHandler stops at 60 and AutoplayConfig compares with the
            // level's move limit, so it grows only when a swap was made.
            int moves = state2.magicCounter.moveCount;
            state2.magicCounter.moveCount = moves + 1;
            LevelState2 levelState2 = this.state;
            int level = levelState2.levelId;
            int score = levelState2.grid.score;
            Logger.info("AutoPlayHandler() - level=" + level + ",moves=" + (moves + 1) + ",score=" + score);
        } else {
            Logger.log(AutoPlayHandler.class.getName() + ",不可能啊！>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        }
    }
}
