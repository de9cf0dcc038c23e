/*
 * Decides after each move whether an autoplayed level goes on. A paused level, or one that has
 * made 60 moves, ends at once. A level whose goals are all met is marked finished and ends. All of
 * these hand over to AutoplayConfig.checkMoveLimit; otherwise the handler sets continueAutoplay
 * and passes control on through runNext.
 */
package app.config;

import app.booster.BoardView;

import app.board2.LevelState2;

import app.util.Logger;

import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.entity.Grid;
import com.fenvabex.match3.core.enums.JudgeResult;

import game.effects.BaseHandler;

import java.util.Map;

public final class JudgeHandler extends BaseHandler {
    public JudgeHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain gameState, Map params) {
        String name = JudgeHandler.class.getName();
        Logger.log(name);
        LevelState2 state = this.state;
        if (state.isPaused) {
            AutoplayConfig.checkMoveLimit(state);
            return;
        }
        // While moves are still pending, it returns without runNext and without ending the level,
        // so the chain stops for this pass.
        if (state.hasPendingMoves) {
            return;
        }
        Grid grid = state.grid;
        JudgeResult result = JudgeResult.goOn;
        if (com.google.common.math.MotionAndGoalHelpers.allTargetsMet(grid)) {
            result = JudgeResult.reward;
        }
        LevelState2 state2 = this.state;
        int moves = state2.magicCounter.moveCount;
        // The 60-move cap is checked before the goal result, so a level whose goals are met on its
        // 60th move ends here without isFinished being set.
        if (moves >= 60) {
            AutoplayConfig.checkMoveLimit(state2);
            return;
        }
        JudgeResult result2 = JudgeResult.success;
        if (result == result2 || result == JudgeResult.reward) {
            state2.isFinished = true;
            if (moves <= state2.levelData.getPassCondition().getMoveLimit()) {
                AutoplayConfig.checkMoveLimit(this.state);
                return;
            } else {
                AutoplayConfig.checkMoveLimit(this.state);
                return;
            }
        }
        state2.continueAutoplay = true;
        gameState.runNext(params);
    }
}
