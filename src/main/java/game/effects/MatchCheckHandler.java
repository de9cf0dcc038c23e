/*
 * A chain step that looks for matches on the refilled board. If it finds any, it starts their
 * explosion and stops the chain; if not, it passes control on.
 */
package game.effects;

import app.anim.AppUtils;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.entity.ExplodeInformation;

import java.util.ArrayList;
import java.util.Map;

/**
 * Cascade check after a refill: matches that the fall made explode on their own, one combo
 * step higher, and end the round; with none the chain goes on.
 */
public final class MatchCheckHandler extends BaseHandler {
    public MatchCheckHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        Logger.log(MatchCheckHandler.class.getName());
        ArrayList matches = state.comboResolver.findSpecialTargets(state.cells, state.minX, state.maxX, state.minY, state.maxY);
        if (!AppUtils.isNonEmpty(matches)) {
            chain.runNext(params);
            return;
        }
        // comboCount rises once for each cascade found here. Two refills that each make a match
        // add 2.
        state.comboCount++;
        // As in ComboRecheckHandler, this priority is recorded and runNext is skipped, so explode2
        // carries the round on.
        state.pendingPriority = priority;
        ExplodeInformation info = state.addSwap(null, null, matches, true);
        boardView.swapController.explode2(info);
    }
}
