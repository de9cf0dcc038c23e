/*
 * A handler-chain step that walks every cell of the board, calls onPostUpdate on each element it
 * finds, and then hands control to the next handler.
 */
package game.effects;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/** After BeforeExplodeHandler, gives each element on the board its onPostUpdate step. */
public final class AfterExplodeHandler extends BaseHandler {
    public AfterExplodeHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        Logger.log(AfterExplodeHandler.class.getName());
        // Rows run from y 0 to height minus 1, each from left to right. Empty cells give null and
        // are skipped.
        for (int y = 0; y < state.height; y++) {
            for (int x = 0; x < state.width; x++) {
                GameElement element = LevelState2.getCellAt(state.cells, x, y);
                if (element != null) {
                    element.onPostUpdate();
                }
            }
        }
        // runNext is always reached, so this step never holds up the chain.
        chain.runNext(params);
    }
}
