/*
 * A chain step that resets the explosion context of every element still on the board, then
 * continues the chain.
 */
package game.effects;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/**
 * 清除所有的tag: the explosion marks (forced explosion, chain level, related elements, the
 * piece to create) that a round left on elements still on the board are reset for the next one.
 */
public final class ClearTagHandler extends BaseHandler {
    public final int kind;

    public ClearTagHandler(BoardView boardView, int kind) {
        super(boardView);
        this.kind = kind;
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        Logger.log(ClearTagHandler.class.getName());
        for (int y = 0; y < state.height; y++) {
            for (int x = 0; x < state.width; x++) {
                GameElement element = LevelState2.getCellAt(state.cells, x, y);
                if (element != null) {
                    // reset runs on every element present, whether or not it exploded this round.
                    element.explodeContext.reset();
                }
            }
        }
        // The chain always continues after the reset.
        chain.runNext(params);
    }
}
