package game.effects;

import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.r0_2;

import java.util.Map;

public final class PendingStateHandler extends BaseHandler {
    public PendingStateHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(r0_2 chain, Map ctx) {
        Logger.log(PendingStateHandler.class.getName());
        // While paused the menu is shown and chain.g is not called.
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
            chain.g(ctx);
        }
    }
}
