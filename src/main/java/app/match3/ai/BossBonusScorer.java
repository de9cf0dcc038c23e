/*
 * Adds a boss bonus to ScoringBase's scores for elements that are MoveStep instances and do not
 * hold a onceGrid magic. The first scoring call stores in bossTotal how many drop-graph entries
 * all bosses had at that moment. Each later bonus recounts the entries and scales the bonus by how
 * that starting count compares with the current one.
 */
package app.match3.ai;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.barrier.MoveStep;
import app.booster.ComboResolver;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.DropGraphBuilder;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.HashMap;

public final class BossBonusScorer extends ScoringBase {

    public int bossTotal;
    public boolean initialized;

    @Override
    public final int scoreFor(GameElement element) {
        // bossTotal is fixed by whichever of scoreFor or simpleScore runs first, and the flag
        // keeps later calls from resetting it.
        if (!initialized) {
            bossTotal = countBossChains();
            DropGraphBuilder dropGraph = board.dropGraphBuilder;
            initialized = true;
        }
        int v = super.scoreFor(element);
        if ((element.magicSpell == null || element.magicSpell.getMagicType() != MagicType.onceGrid)
                && element instanceof MoveStep) {
            v += bossBonus();
        }
        return v;
    }

    @Override
    public final int simpleScore(GameElement element) {
        if (!initialized) {
            bossTotal = countBossChains();
            DropGraphBuilder dropGraph = board.dropGraphBuilder;
            initialized = true;
        }
        int v = baseValue(element);
        if ((element.magicSpell == null || element.magicSpell.getMagicType() != MagicType.onceGrid)
                && element instanceof MoveStep) {
            v += bossBonus();
        }
        return v;
    }

    public final int countBossChains() {
        HashMap<GridPoint2, GameElement> cells = board.cells;
        ArrayList<GameElement> bosses = ComboResolver.findEntitiesByCode(
            cells, ElementType.boss.code, 0, board.width, 0, board.maxY);
        int total = 0;
        for (GameElement boss : bosses) {
            GridPoint2 pos = new GridPoint2(boss.posX, boss.posY);
            DropGraphBuilder dropGraph = board.dropGraphBuilder;
            // From the boss cell, each step follows the entry recorded under the boss's key at the
            // previous entry's point until none is found, so a path of three entries adds 3.
            MoveFlow move = dropGraph.getEntryAt(pos, ((MoveStep) boss).key);
            while (move != null) {
                total++;
                DropGraphBuilder g = board.dropGraphBuilder;
                String key = ((MoveStep) boss).key;
                move = g.getEntryAt(move.point, key);
            }
        }
        return total;
    }

    public final int bossBonus() {
        int current = countBossChains();
        // Example: bossTotal 30 with 3 entries left gives ratio 10 and a bonus of 5 × 10 × 4 =
        // 200, while any ratio under 5 is raised to 5, giving 100.
        double ratio = bossTotal * 1.0 / current;
        double scaled = (ratio < 5.0) ? 5.0 : ratio;
        return (int)(5 * scaled * 4.0);
    }

    public BossBonusScorer(LevelState2 board) {
        super(board);
    }
}
