package game.effects;

import com.fenvabex.match3.core.entity.ExplodeInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Explodes the collected cells once the helper flight lands, with this handler's bonus.
 */
public final class ListSpawnRunnable implements Runnable {
    public final List cells;
    public final CrushAnimationHandler owner;

    public ListSpawnRunnable(CrushAnimationHandler owner, ArrayList cells) {
        this.owner = owner;
        this.cells = cells;
    }

    @Override
    public final void run() {
        CrushAnimationHandler handler = owner;
        // The pending priority is set before addSwap, so the round the swap starts sees it.
        handler.state.pendingPriority = handler.priority;
        ExplodeInformation swapInfo = handler.state.addSwap(null, null, cells, true);
        handler.boardView.swapController.explode2(swapInfo);
    }
}
