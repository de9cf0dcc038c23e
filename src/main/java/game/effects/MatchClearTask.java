package game.effects;

import app.board2.GameElement;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies lock awareness to matched neighbors and triggers explosions.
 */
public final class MatchClearTask implements Runnable {
    public final SuperElementEffect game;
    public final GameElement source;
    public final List neighbors;
    public final ElementType elementType;

    /**
     * neighborList is kept by reference, so changes made to it before run() are seen by this task.
     */
    public MatchClearTask(SuperElementEffect controller, GameElement element, ArrayList neighborList, ElementType type) {
        this.game = controller;
        this.source = element;
        this.neighbors = neighborList;
        this.elementType = type;
    }

    @Override
    public final void run() {
        ArrayList allElements;
        ArrayList matchGroups;
        Iterator groupIter;

        // The source goes first, ahead of its neighbors, into the list handed to
        // mergeElementsOfType.
        allElements = new ArrayList();
        allElements.add(this.source);
        allElements.addAll(this.neighbors);

        matchGroups = game.wrapElements(
                SuperElementEffect.mergeElementsOfType(game, elementType, allElements));

        // Transfer lock state to all matched elements
        groupIter = matchGroups.iterator();
        while (groupIter.hasNext()) {
            List group = (List) groupIter.next();
            Iterator elemIter = group.iterator();
            while (elemIter.hasNext()) {
                GameElement elem = (GameElement) elemIter.next();
                // Only elements that are already locked take the source's locked value; unlocked
                // elements are left unchanged.
                if (elem.isLocked()) {
                    elem.explodeContext.genTileWhenExplode = this.source.explodeContext.genTileWhenExplode;
                }
            }
        }

        // Written before addSwap runs, so any read of delay inside it sees this priority.
        game.state.pendingPriority = game.priority;
        ExplodeInformation info = game.state.addSwap(null, null, matchGroups, true);
        game.boardView.swapController.explode2(info);
    }
}
