/*
 * Runnable that gathers the source element and its neighbors, merges those of the given type into
 * groups and sends them to explosion. Locked elements in the groups take over the source's
 * genTileWhenExplode before the groups become a swap record through addSwap. That record is passed
 * to the swap controller's explode2.
 */
package game.effects;

import app.board2.GameElement;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lock-transfer match task with the same logic as MatchClearTask.
 */
public final class MatchClearTaskAlt implements Runnable {
    public final SuperElementEffect game;
    public final GameElement source;
    public final List neighbors;
    public final ElementType type;

    public MatchClearTaskAlt(SuperElementEffect controller, GameElement element, ArrayList neighborList, ElementType type) {
        this.game = controller;
        this.source = element;
        this.neighbors = neighborList;
        this.type = type;
    }

    @Override
    public final void run() {
        ArrayList allElements;
        ArrayList matchGroups;
        Iterator groupIter;

        // The source is added before its neighbors, so it is the first element handed to
        // mergeElementsOfType.
        allElements = new ArrayList();
        allElements.add(this.source);
        allElements.addAll(this.neighbors);

        matchGroups = game.wrapElements(
                SuperElementEffect.mergeElementsOfType(game, this.type, allElements));

        // Each group is read as a List of GameElement, the shape wrapElements produces from the
        // merge result.
        groupIter = matchGroups.iterator();
        while (groupIter.hasNext()) {
            List group = (List) groupIter.next();
            Iterator elemIter = group.iterator();
            while (elemIter.hasNext()) {
                GameElement elem = (GameElement) elemIter.next();
                if (elem.isLocked()) {
                    elem.explodeContext.genTileWhenExplode = this.source.explodeContext.genTileWhenExplode;
                }
            }
        }

        // delay is assigned before addSwap, so any read of it there sees this priority.
        game.state.pendingPriority = game.priority;
        // The two null arguments and true go to addSwap together with the groups, and the
        // ExplodeInformation it builds is what explode2 animates.
        ExplodeInformation info = game.state.addSwap(null, null, matchGroups, true);
        game.boardView.swapController.explode2(info);
    }
}
