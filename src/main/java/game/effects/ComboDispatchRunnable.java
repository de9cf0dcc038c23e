/*
 * Deferred step scheduled by ComboHandler. When it runs, it turns the stored item groups into a
 * forced swap on the owner's state and hands that to the swap controller's explode2.
 */
package game.effects;

import com.fenvabex.match3.core.entity.ExplodeInformation;

import java.util.ArrayList;
import java.util.List;

public final class ComboDispatchRunnable implements Runnable {
    public final ComboHandler owner;

    public final List items;

    public ComboDispatchRunnable(ComboHandler owner, ArrayList items) {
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
