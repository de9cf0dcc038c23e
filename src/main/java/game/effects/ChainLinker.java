/*
 * Moves boss elements, which are MoveStep objects with a target cell, onto that cell and rebuilds
 * the stacks they form. It collects each boss element that has a target, plus its linked children
 * that have one, and handles them in that order. Each mover leaves its old place and the stack it
 * left is repaired. It then either joins a MoveStep already on the target as a child or takes the
 * cell itself. Control then always passes to the next handler.
 */
package game.effects;

import app.barrier.MoveStep;
import app.board2.GameElement;
import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChainLinker extends BaseHandler {

    public ChainLinker(BoardView bv) {
        super(bv);
    }

    @Override
    public void handle(HandlerChain xstate, Map context) {
        Logger.log(ChainLinker.class.getName());

        List<GameElement> elementList = state.comboResolver.findEntitiesByCode(state.cells, ElementType.boss.code, state.minX, state.maxX, state.minY, state.maxY);

        //找到所有的元素
        List<MoveStep> hangList = new ArrayList<MoveStep>();
        for(GameElement elem : elementList) {
            MoveStep mv = (MoveStep) elem;
            if (mv.cell != null) {
                hangList.add(mv);
                if (mv.linked != null && mv.linked.size() > 0) {
                    for(MoveStep child : mv.linked) {
                        if (child.cell != null) {
                            hangList.add(child);
                        }
                    }
                }
            }
        }

        while(hangList.size() > 0) {
            MoveStep mv = hangList.remove(0);

            GridPoint2 cell = mv.cell;
            // other is read before this step calls putCell, so it is whatever stands on the target
            // when this element's turn comes, possibly an element moved earlier in the same pass.
            GameElement other = state.getCellAt(state.cells, cell.x, cell.y);
            if ((mv.linked == null || mv.linked.size() == 0) && mv.parent == null) {
                //独立的个体,清空原位置
                state.putCell(mv.posX, mv.posY, (GameElement) null);
            } else if (mv.parent != null) {
                //当前是子元素被从父亲身上拉起来
                if (mv.parent.linked != null) {
                    // A child leaving a stack is only unlinked; putCell is not called, so its old
                    // cell keeps the parent.
                    mv.parent.linked.remove(mv);
                }
                mv.parent = null;
            } else if (mv.linked != null && mv.linked.size() > 0) {
                //自己是父元素被孩子拉起来
                List<MoveStep> siblingChild = mv.linked;
                // The first child becomes the new head and takes the rest of the list. Example:
                // parent P with linked [A, B] gives A.linked = [B], B.parent = A, and A is put at
                // its own posX/posY.
                MoveStep cc = siblingChild.remove(0);
                cc.linked = siblingChild;
                cc.parent = null;
                for(MoveStep sibling : siblingChild) {
                    sibling.parent = cc;
                }
                //第一个孩子接替原位置
                state.putCell(cc.posX, cc.posY, cc);
            }

            //当前元素准备移动
            mv.linked = null;
            mv.parent = null;
            // Every mover is made touchable here; only one that lands under another element is
            // disabled again below.
            mv.setTouchable(Touchable.enabled);

            mv.posX = cell.x;
            mv.posY = cell.y;
            // cell is cleared after its value is copied into posX/posY, so the element is not
            // moved again.
            mv.cell = null;


            //检查位置上是否有元素
            if (other != null && other instanceof MoveStep) {
                MoveStep otherChild = (MoveStep) other;
                if (otherChild.linked == null) {
                    otherChild.linked = new ArrayList<MoveStep>();
                }
                if (!otherChild.linked.contains(mv)) {
                    otherChild.linked.add(mv);
                    mv.parent = otherChild;
                }

                mv.setTouchable(Touchable.disabled);
            } else {
                //放到新位置
                state.putCell(mv.posX, mv.posY, mv);
            }
        }

        xstate.runNext(context);
    }
}
