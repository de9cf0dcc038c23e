/*
 * Plays a magic-collect animation and, when it ends, merges the collected elements and explodes
 * them. The callback joins the center element, othersList and list, and groups all elements of the
 * given type through SuperElementEffect. It copies the center's genTileWhenExplode onto locked
 * members, raises pending priority to the owner's, and submits the groups as one swap explosion.
 */
package game.effects;

import app.board2.GameElement;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ElementGroupMergeTask implements Runnable {
    public final SuperElementEffect owner;
    public final List list;
    public final GameElement centerElement;
    public final GameElement targetElement;
    public final List othersList;
    public final ElementType type;

    /**
     * firstElement becomes centerElement and secondElement becomes targetElement; both lists are
     * kept by reference, not copied.
     */
    public ElementGroupMergeTask(SuperElementEffect owner, ArrayList list, GameElement firstElement, GameElement secondElement, ArrayList othersList, ElementType type) {
        this.owner = owner;
        this.list = list;
        this.centerElement = firstElement;
        this.targetElement = secondElement;
        this.othersList = othersList;
        this.type = type;
    }

    @Override
    public void run() {
        this.owner.animateMagicCollect((ArrayList) this.list, this.centerElement, this.targetElement, new Runnable() {
            @Override
            public void run() {
                //查找其他相同的
                ArrayList allElementsList = new ArrayList();
                // The center element goes first in the merge input, ahead of othersList and then
                // list.
                allElementsList.add(centerElement);
                allElementsList.addAll(othersList);
                allElementsList.addAll(list);

                ArrayList completeGroup = owner.wrapElements(SuperElementEffect.mergeElementsOfType(owner, type, allElementsList));

                //查看有没有冻结的附加值
                Iterator it = completeGroup.iterator();
                while (it.hasNext()) {
                    List<GameElement> list = (List) it.next();
                    for (GameElement elem : list) {
                        //相同类型的冻结状态要传播
                        if (elem.isLocked() == true) {
                            // Locked members take the center's value, so the whole merged group
                            // shares one tile setting when it explodes.
                            elem.explodeContext.genTileWhenExplode = centerElement.explodeContext.genTileWhenExplode;
                        }
                    }
                }

                //加入队列
                owner.state.pendingPriority = owner.priority;
                ExplodeInformation ei = owner.state.addSwap(null, null, completeGroup, true);
                owner.boardView.swapController.explode2(ei);
            }
        });
    }
};
