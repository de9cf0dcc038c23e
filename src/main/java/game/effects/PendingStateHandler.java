package game.effects;

import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

public final class PendingStateHandler extends BaseHandler {
    public PendingStateHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map ctx) {
        Logger.log(PendingStateHandler.class.getName());
        // While paused the menu is shown and chain.runNext is not called.
        if (this.state.isPaused) {
            this.boardView.screen.showPauseMenu();
        } else {
            // Pending moves or a decided level result stop here without marking the state
            // resolved.
            if (this.state.hasPendingMoves || this.boardView.checkLevelResult()) {
                return;
            }

            this.state.playing = true;
            // A booster switched input off while it went off; the settled board takes taps again.
            this.state.inputEnabled = true;
            this.boardView.explodeController.stepOn();
            chain.runNext(ctx);
        }
    }
}
