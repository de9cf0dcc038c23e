package game.effects;

import app.barrier.SpecialElement;
import app.board2.GameElement;
import app.booster.BoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Big bombs that were hit register their chain's master in specialElements; the whole 2x2
 * chain is collected once, and the queue is cleared.
 */
public final class ExtraTargetCollector extends ElementCollector {
    public ExtraTargetCollector(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final List<GameElement> collectTaggedElements() {
        if (this.state.specialElements.isEmpty()) {
            return null;
        }
        ArrayList<GameElement> collected = new ArrayList<>();
        for (SpecialElement master : (ArrayList<SpecialElement>) this.state.specialElements) {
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
        this.state.specialElements.clear();
        // Forced, as a charged clear bomb is: the block leaves the board instead of being hit
        // again and registering itself anew.
        for (GameElement piece : collected) {
            piece.explodeContext.forceExplode = true;
        }
        return collected;
    }
}
