/*
 * Deferred step scheduled by SpecialComboHandler. When it runs, it registers the stored item
 * groups as a forced swap on the owner's level state and passes the result to the board view's
 * explode2.
 */
package game.effects;

import com.fenvabex.match3.core.entity.ExplodeInformation;

import java.util.ArrayList;
import java.util.List;

public final class ComboChainRunnable implements Runnable {
    public final SpecialComboHandler owner;

    public final List items;

    public ComboChainRunnable(SpecialComboHandler owner, ArrayList items) {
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
