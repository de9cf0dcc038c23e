/*
 * A handler-chain step that walks every cell of the board, calls onPreUpdate on each element it
 * finds, and then hands control to the next handler.
 */
package game.effects;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/** With every explosion animated, gives each element on the board its onPreUpdate step. */
public final class BeforeExplodeHandler extends BaseHandler {
    public BeforeExplodeHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        Logger.log(BeforeExplodeHandler.class.getName());
        // Cells are visited row by row from y 0, left to right. Empty cells are skipped.
        for (int y = 0; y < state.height; y++) {
            for (int x = 0; x < state.width; x++) {
                GameElement element = LevelState2.getCellAt(state.cells, x, y);
                if (element != null) {
                    element.onPreUpdate();
                }
            }
        }
        // Control always passes on; this step never ends the round.
        chain.runNext(params);
    }
}
