/*
 * Turns one fully charged linked element into a clear bomb and sets it off, or passes control on
 * when none is charged. It gathers every LinkedElement inside the board bounds and maps each one
 * to the element it is chained to. It keeps the distinct ones whose chainCount has reached 8, then
 * fires the first of them together with its chain members as one swap explosion.
 */
package game.effects;

import app.anim.AppUtils;
import app.barrier.LinkedElement;
import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivateClearBombs extends BaseHandler {
    public ActivateClearBombs(BoardView bv) {
        super(bv);
    }

    @Override
    public void handle(HandlerChain xstate, Map context) {
        Logger.log(ActivateClearBombs.class.getName());

        LevelState2 wrapper = (LevelState2) state.comboResolver.board;
        // The search uses the bounds of the resolver's board, cast to LevelState2, rather than the
        // handler's own state bounds.
        List<GameElement> barrierList = state.comboResolver.findEntitiesOfClass(wrapper.cells, LinkedElement.class, wrapper.minX, wrapper.maxX, wrapper.minY, wrapper.maxY);

        List<LinkedElement> candidates = null;
        if (barrierList.size() > 0) {
            candidates = new ArrayList<LinkedElement>();
            for(GameElement g : barrierList) {
                LinkedElement element = (LinkedElement) g;
                // A chained member stands for the element it is chained to, so all members of one
                // chain yield a single candidate, and contains keeps it from being added twice.
                if (element.chained != null) {
                    element = (LinkedElement) element.chained;
                }
                // 8 is the top charge that ProcessPendingCreates counts an element up to.
                if (!candidates.contains(element) && element.chainCount >= 8) {
                    candidates.add(element);
                }
            }
        }

        if (candidates != null && candidates.size() > 0) {
            //找到一个可以交换的就可以了
            LinkedElement candidate = candidates.get(0);
            candidate.setMagic(MagicFactory.createMagic(MagicType.clearBomb));
            candidate.explodeContext.forceExplode = true;

            //把中心点和相绑的几个点都加入标记
            List childList = new ArrayList();
            if (candidate.chainList != null) {
                for (Iterator it = candidate.chainList.iterator(); it.hasNext(); ) {
                    GameElement child = (GameElement) it.next();
                    ((LinkedElement) child).explodeContext.forceExplode = true;
                    // Each chain member goes in as its own one-element group, and the bomb's own
                    // group is added last.
                    childList.add(AppUtils.listOf(child));
                }
            }
            childList.add(AppUtils.listOf(candidate));
            // The groups go to addSwap with no swap pair, and explode2 runs them; the handler
            // chain is not advanced on this path.
            ExplodeInformation ei = state.addSwap(null, null, childList, true);
            // When a bomb fires, xstate.runNext is not called here; the chain only continues directly
            // when there is no candidate.
            boardView.swapController.explode2(ei);
        } else {
            xstate.runNext(context);
        }
    }
}
