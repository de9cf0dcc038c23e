/*
 * A chain step that sets state.mergeEnabled to false and always continues the chain.
 */
package game.effects;

import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/**
 * Added only after a round that a player's merge started: clears mergeEnabled, so the combo
 * praise and this check wait for the next merge.
 */
public final class RecheckBonusHandler extends BaseHandler {
    public RecheckBonusHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        Logger.log(RecheckBonusHandler.class.getName());
        state.mergeEnabled = false;
        chain.runNext(params);
    }
}
