/*
 * Adds a bonus to ScoringBase's scores for elements whose position has both a hidden object and a
 * tile, unless the element holds a onceGrid magic. On every call the bonus compares totalCells
 * with the live count of such positions.
 */
package app.match3.ai;

import app.board2.BaseTile;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.Set;

public final class CoveredBonusScorer extends ScoringBase {

    public int totalCells;

    @Override
    public final int scoreFor(GameElement element) {
        int v = super.scoreFor(element);
        if (isCovered(element)) v += coveredBonus();
        return v;
    }

    @Override
    public final int simpleScore(GameElement element) {
        int v = baseValue(element);
        if (isCovered(element)) v += coveredBonus();
        return v;
    }

    public final int countCoveredCells() {
        LevelState2 board = this.board;
        int covered = 0;
        // Positions come from each element's posX and posY rather than the map key. Elements with
        // a onceGrid magic still count here, though isCovered rejects them.
        for (GridPoint2 key : (Set<GridPoint2>) board.cells.keySet()) {
            GameElement e = (GameElement) board.cells.get(key);
            if (e != null) {
                BaseTile tile = board.getTileAt(e.posX, e.posY);
                if (board.getHiddenObjectAt(e.posX, e.posY) != null && tile != null) {
                    covered++;
                }
            }
        }
        return covered;
    }

    public final int coveredBonus() {
        int current = countCoveredCells();
        // Example: totalCells 20 with 4 covered now gives ratio 5 and 100, and with 2 covered,
        // ratio 10 gives 200.
        double ratio = totalCells * 1.0 / current;
        double scaled = (ratio < 5.0) ? 5.0 : ratio;
        return (int)(5 * scaled * 4.0);
    }

    public final boolean isCovered(GameElement element) {
        if (element == null) return false;
        MagicSpell magic = element.magicSpell;
        if (magic == null || magic.getMagicType() != MagicType.onceGrid) {
            int ex = element.posX;
            int ey = element.posY;
            LevelState2 board = this.board;
            BaseTile tile = board.getTileAt(ex, ey);
            if (board.getHiddenObjectAt(ex, ey) != null && tile != null) return true;
        }
        return false;
    }

    public CoveredBonusScorer(LevelState2 board) {
        super(board);
    }
}
