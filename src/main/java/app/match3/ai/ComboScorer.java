/*
 * Scores swaps, magic uses and cascades by how many tile-less cells they reach, on top of
 * ScoringBase's per-element values. cellTotal is the count of non-inert tile-less cells when the
 * scorer is built, and each cellBonus compares it with the count at the time of the call. Unlike
 * ScoringBase, evaluateSwap and evaluateMagic read the live level cells rather than a copied map.
 * sumScores first writes genTileWhenExplode flags onto elements and then sums with them.
 */
package app.match3.ai;

import app.anim.AppUtils;
import app.barrier.InertElement;
import app.barrier.MagicBarrier;
import app.board.element.MagicFactory;
import app.board2.BaseTile;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.magic.HelperMagic;

import com.badlogic.gdx.math.GridPoint2;
import com.android.billingclient.api.TaggedPair;
import com.fenvabex.match3.core.entity.MagicUse;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.common.math.MotionAndGoalHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ComboScorer extends ScoringBase {

    public final int cellTotal;

    @Override
    public final int evaluateSwap(TaggedPair swap) {
        HelperMagic helper = (HelperMagic) swap.c;
        MagicSpell item = ((GameElement)swap.b).getMagic();
        GameElement item2 = (GameElement) swap.b;
        if (item != null && helper.magicType != null) {
            if (item2.getMagic().getMagicType() == helper.magicType) return 0;
        }
        LevelState2 board = this.board;
        // Once all targets are met, the cell counting is skipped and the swap gets a flat 5.
        if (MotionAndGoalHelpers.allTargetsMet(board.grid)) {
            return 5;
        }
        int total = 0;
        // A flying helper scores only when the swapped element has no tile: one cellBonus for the
        // element, plus one for each tile-less element chained from its magic. Without flying,
        // only an element holding both a magic and a tile scores, earning one cellBonus per
        // tile-less chained element.
        if (helper.flying) {
            if (item2.getTileAt() == null) {
                total = cellBonus();
                if (item2.getMagic() != null) {
                    HashSet localGroup = new HashSet();
                    board.comboResolver.addChainedEntities(board.cells, item2, localGroup);
                    if (localGroup.size() > 0) {
                        for (GameElement spread : (HashSet<GameElement>)localGroup) {
                            if (spread.getTileAt() == null) {
                                total += cellBonus();
                            }
                        }
                    }
                }
            }
        } else if (item2.getMagic() != null && item2.getTileAt() != null) {
            HashSet localGroup = new HashSet();
            board.comboResolver.addChainedEntities(board.cells, item2, localGroup);
            if (localGroup.size() > 0) {
                for (GameElement spread : (HashSet<GameElement>)localGroup) {
                    if (spread.getTileAt() == null) {
                        total += cellBonus();
                    }
                }
            }
        }
        return total;
    }

    @Override
    public final int evaluateMagic(MagicUse magic) {
        GameElement source = (GameElement) magic.first;
        BaseTile _buf = source.getTileAt();
        // Only a source on a tile scores, otherwise the result is 0. Targets come from a fresh
        // magic of the requested type, looked up on the live cells.
        if (_buf != null) {
            ArrayList group = new ArrayList();
            group.add(source);
            MagicSpell tempMagic = MagicFactory.createMagic((MagicType) magic.second);
            LevelState2 level = this.board;
            ArrayList targets = (ArrayList) tempMagic.findTargets(level.cells, source, level);
            if (targets != null && targets.size() > 0) {
                for (GridPoint2 pt : (ArrayList<GridPoint2>) targets) {
                    GameElement target = LevelState2.getCellAt(level.cells, pt.x, pt.y);
                    // Only movable targets join, and the contains check keeps the source and
                    // repeated targets from being listed twice.
                    if (target != null && target.isMovable() && !group.contains(target)) {
                        group.add(target);
                    }
                }
            }
            HashSet<GameElement> allGrouped = new HashSet(group);
            for (GameElement anchor : (ArrayList<GameElement>) group) {
                // The test reads the source's magic, not the anchor's, so either every anchor is
                // expanded through its chain or none is.
                if (source.getMagic() != null) {
                    level.comboResolver.addChainedEntities(level.cells, anchor, allGrouped);
                }
            }
            int total = 0;
            for (GameElement cell : allGrouped) {
                // The source has a tile and adds nothing itself. Example: three tile-less cells in
                // the set, with cellTotal 40 and 4 tile-less cells now, give 3 × 200 = 600.
                if (cell.getTileAt() == null) {
                    total += cellBonus();
                }
            }
            return total;
        }
        return 0;
    }

    @Override
    public final int scoreFor(GameElement element) {
        int v = super.scoreFor(element);
        boolean check1 = element.magicSpell == null || element.magicSpell.getMagicType() != MagicType.onceGrid;
        // Adds a single cellBonus when at least one chained element lacks a tile, however many do.
        if (check1 && element.getMagic() != null && element.getTileAt() != null) {
            HashSet<GameElement> spread = new HashSet();
            LevelState2 board = this.board;
            board.comboResolver.addChainedEntities(board.cells, element, spread);
            if (spread.size() > 0) {
                boolean anyEmpty = false;
                for (GameElement raw : spread) {
                    if (raw.getTileAt() == null) { anyEmpty = true; break; }
                }
                if (anyEmpty) v += cellBonus();
            }
        }
        return v;
    }

    /**
     * Order matters: genTileWhenExplode flags are set on elements first, and the final sum reads them.
     */
    @Override
    public final int sumScores(ScoringBase.SwapResult result) {
        GameElement item1 = result.first;
        GameElement item2 = result.second;

        // A swap-locked partner marks both swapped elements genTileWhenExplode.
        if (AppUtils.isSwapLocked(item1) || AppUtils.isSwapLocked(item2)) {
            if (item1 != null) item1.explodeContext.genTileWhenExplode = true;
            if (item2 != null) item2.explodeContext.genTileWhenExplode = true;
        }

        // A lone MagicBarrier match passes its genTileWhenExplode flag to every locked element in the
        // cascades.
        if (result.groups.size() == 1) {
            List firstGroup = (List) result.groups.get(0);
            if (firstGroup.size() == 1) {
                GameElement single = (GameElement) firstGroup.get(0);
                if (single instanceof MagicBarrier) {
                    GameElement barrier = (GameElement)single;
                    for (List<GameElement> wave : (ArrayList<List<GameElement>>) result.cascades) {
                        for (GameElement entry : wave) {
                            if (entry.isLocked()) {
                                entry.explodeContext.genTileWhenExplode = barrier.explodeContext.genTileWhenExplode;
                            }
                        }
                    }
                }
            }
        }

        // Waves run in order, so a flag written onto a locked element in an earlier wave can be
        // passed on when that element's magic is handled in a later wave. When several magics hit
        // one target, the last one processed sets its flag. Targets are found on the magic's own
        // level but looked up in result.cells.
        for (List<GameElement> wave : (ArrayList<List<GameElement>>) result.cascades) {
            AppUtils.markMatchedGroup(wave);
            for (GameElement entry : wave) {
                MagicSpell magic = entry.getMagic();
                if (magic != null) {
                    LevelState2 board = magic.level;
                    ArrayList impacted = (ArrayList) magic.findTargets(board.cells, magic.tile, board);
                    if (impacted != null && impacted.size() > 0) {
                        for (GridPoint2 pt : (ArrayList<GridPoint2>) impacted) {
                            GameElement target = LevelState2.getCellAt(result.cells, pt.x, pt.y);
                            if (target != null && target.isMovable() && target.isLocked()) {
                                target.explodeContext.genTileWhenExplode = entry.explodeContext.genTileWhenExplode;
                            }
                        }
                    }
                }
            }
        }

        int total = 0;
        for (GameElement element : (ArrayList<GameElement>) result.elements) {
            // Uses ScoringBase's scoreFor, so the chain bonus from this class's override is not
            // added here. A locked element that can move down, is flagged genTileWhenExplode and has no tile
            // adds one cellBonus.
            total += super.scoreFor(element);
            if (element.canMoveDown() && element.isLocked()) {
                boolean check = false;
                if (element.explodeContext.genTileWhenExplode && element.getTileAt() == null) {
                    check = true;
                }
                if (check) {
                    total += cellBonus();
                }
            }
        }
        return total;
    }

    /**
     * Counts non-null, non-InertElement cells that have no tile, across the whole map.
     */
    public final int countMovableCells() {
        int n = 0;
        for (GameElement e : (Collection<GameElement>) board.cells.values()) {
            boolean valid = e != null && !(e instanceof InertElement);
            if (valid && e.getTileAt() == null) n++;
        }
        return n;
    }

    public final int cellBonus() {
        int current = countMovableCells();
        // Example: cellTotal 60 with 6 such cells now gives ratio 10 and a bonus of 200, and once
        // the ratio is under 5 the bonus stays at 100.
        double ratio = cellTotal * 1.0 / current;
        if (ratio < 5.0) ratio = 5.0;
        return (int)(5 * ratio * 4.0);
    }

    public ComboScorer(LevelState2 board) {
        super(board);
        // board must already be set by super, since the count reads board.cells.
        this.cellTotal = countMovableCells();
    }
}
