/*
 * Builds one list of elements to explode from three sources. First come bring-down goals that can
 * move down, then elements carrying onceGrid magic, then the masters and chain pieces queued in
 * specialElements. Only the entries from the queue are forced, and the queue is emptied
 * afterwards.
 */
package game.effects;

import app.barrier.BringDownGoal;
import app.barrier.SpecialElement;
import app.board2.GameElement;
import app.booster.BoardView;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bring-down goals that stand on an end point are collected, and leave the board through it.
 * Big bombs that were hit register their chain's master in specialElements; the whole 2x2
 * chain is collected once, and the queue is cleared. A grid that fired carries a onceGrid magic
 * (GridMagic.applyEffect), and blasts again here.
 */
public final class ExtraTargetCollector extends ElementCollector {
    public ExtraTargetCollector(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final List<GameElement> collectTaggedElements() {
        ArrayList<GameElement> collected = new ArrayList<>();
        // Goals are searched only within minX to maxX and minY to maxY, while the magic scan below
        // walks every value in cells.
        for (Object goal : this.state.comboResolver.findEntitiesOfClass(this.state.cells, BringDownGoal.class,
                this.state.minX, this.state.maxX, this.state.minY, this.state.maxY)) {
            // A goal can move down only on an end point.
            if (((GameElement) goal).canMoveDown()) {
                collected.add((GameElement) goal);
            }
        }
        // No duplicate check is made here, so an element that is both a movable goal and onceGrid
        // is listed twice.
        for (GameElement e : (Iterable<GameElement>) this.state.cells.values()) {
            if (e != null && e.getMagic() != null && e.getMagic().getMagicType() == MagicType.onceGrid) {
                collected.add(e);
            }
        }
        // specialsFrom marks where the queue's entries begin, so only they are forced below.
        int specialsFrom = collected.size();
        for (SpecialElement master : (ArrayList<SpecialElement>) this.state.specialElements) {
            // The contains checks skip a master or piece that is already listed. If that element
            // was listed before specialsFrom, it is therefore not forced.
            if (!collected.contains(master)) {
                collected.add(master);
            }
            if (master.chainList != null) {
                for (GameElement piece : master.chainList) {
                    if (!collected.contains(piece)) {
                        collected.add(piece);
                    }
                }
            }
        }
        // Clearing after collection means each registration is used by a single check.
        this.state.specialElements.clear();
        // The big bombs' pieces are forced, as a charged clear bomb is: the block leaves the board
        // instead of being hit again and registering itself anew.
        for (GameElement piece : collected.subList(specialsFrom, collected.size())) {
            piece.explodeContext.forceExplode = true;
        }
        // With nothing found this returns null rather than an empty list.
        return collected.isEmpty() ? null : collected;
    }
}
