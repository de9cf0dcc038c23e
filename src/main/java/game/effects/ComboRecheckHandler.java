/*
 * A chain step that gathers the groups each ElementCollector reports. If any are found, it starts
 * one explosion for all of them and stops the chain. If none are found, it passes control on.
 */
package game.effects;

import app.anim.AppUtils;
import app.board2.GameElement;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.entity.ExplodeInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检测方块的合成: asks each collector for elements that must explode together. What they find
 * explodes at once, one group per collector, and ends the round; with nothing found the chain
 * goes on.
 */
public final class ComboRecheckHandler extends BaseHandler {
    /**
     * children must be set before handle runs, since the loop iterates it directly.
     */
    public List<ElementCollector> children;

    public ComboRecheckHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map params) {
        Logger.log(ComboRecheckHandler.class.getName());
        ArrayList<List<GameElement>> groups = new ArrayList<>();
        for (ElementCollector collector : children) {
            List<GameElement> found = collector.collectTaggedElements();
            // A result that isNonEmpty rejects adds no group, so a collector returning null or
            // nothing is simply passed over.
            if (AppUtils.isNonEmpty(found)) {
                groups.add(found);
            }
        }
        if (groups.isEmpty()) {
            chain.runNext(params);
            return;
        }
        // This handler's priority is recorded before the explosion starts, and runNext is not
        // called, so explode2 takes over from here.
        state.pendingPriority = priority;
        // addSwap gets no swapped pair, all the groups together, and true.
        ExplodeInformation info = state.addSwap(null, null, groups, true);
        boardView.swapController.explode2(info);
    }
}
