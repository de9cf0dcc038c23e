/*
 * Adds a bonus to ScoringBase's scores for GoldGoal elements without a onceGrid magic, recomputing
 * it on each call from the live count of GoldGoal cells against collectibleTotal.
 */
package app.match3.ai;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.barrier.GoldGoal;

import com.fenvabex.match3.core.enums.MagicType;

import java.util.Collection;

public final class CollectibleBonusScorer extends ScoringBase {

    public int collectibleTotal;

    @Override
    public final int scoreFor(GameElement element) {
        int v = super.scoreFor(element);
        if ((element.magicSpell == null || element.magicSpell.getMagicType() != MagicType.onceGrid)
                && element instanceof GoldGoal) {
            v += collectibleBonus();
        }
        return v;
    }

    @Override
    public final int simpleScore(GameElement element) {
        int v = baseValue(element);
        if ((element.magicSpell == null || element.magicSpell.getMagicType() != MagicType.onceGrid)
                && element instanceof GoldGoal) {
            v += collectibleBonus();
        }
        return v;
    }

    public final int countCollectibles() {
        int n = 0;
        // Counts GoldGoal values across the whole cell map, not a bounded box.
        for (GameElement e : (Collection<GameElement>) board.cells.values()) {
            if (e != null && e instanceof GoldGoal) n++;
        }
        return n;
    }

    public final int collectibleBonus() {
        int current = countCollectibles();
        // Example: collectibleTotal 12 with 2 left gives ratio 6 and 5 × 6 × 4 = 120, and ratios
        // below 5 give 100.
        double ratio = collectibleTotal * 1.0 / current;
        double scaled = (ratio < 5.0) ? 5.0 : ratio;
        return (int)(5 * scaled * 4.0);
    }

    public CollectibleBonusScorer(LevelState2 board) {
        super(board);
    }
}
