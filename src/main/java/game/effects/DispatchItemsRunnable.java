/*
 * Deferred step scheduled by PendingCheckHandler. It sends the panel's hint elements as forced
 * explode groups through the owner's addSwap, then runs the swap controller's explode2.
 */
package game.effects;

import com.fenvabex.match3.core.entity.ExplodeInformation;

import java.util.List;

public final class DispatchItemsRunnable implements Runnable {
    public final PendingCheckHandler owner;

    public final List items;

    public DispatchItemsRunnable(PendingCheckHandler owner, List items) {
        super();
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        BaseHandler handler = this.owner;
        ExplodeInformation info = handler.state.addSwap(null, null, items, true);
        handler.boardView.swapController.explode2(info);
    }
}
