/*
 * Ends an autoplayed level once its running time reaches the limit, measured from the millisecond
 * value in magicCounter.score. Before that, it sets continueAutoplay and hands on to the next
 * handler.
 */
package app.config;

import app.booster.BoardView;

import com.android.billingclient.api.HandlerChain;

import app.board2.LevelState2;

import game.effects.BaseHandler;

import java.util.Map;

import app.util.Logger;

public final class TimeoutHandler extends BaseHandler {
    public TimeoutHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain gameState, Map params) {
        String name = TimeoutHandler.class.getName();
        Logger.log(name);
        long currentTimeMillis = System.currentTimeMillis();
        LevelState2 state = this.state;
        // A level may run for at most ten minutes
        if (currentTimeMillis - state.magicCounter.score < 600000) {
            state.continueAutoplay = true;
            gameState.runNext(params);
            return;
        }
        // At 600,000 ms or more, the chain stops here and checkMoveLimit moves on to the next
        // level.
        AutoplayConfig.checkMoveLimit(state);
        return;
    }
}
