/*
 * Default scorer that rates a swap or magic use by copying the board into cellCache, grouping the
 * affected elements, expanding those groups through the combo resolver and summing simpleScore
 * over the flattened result. baseValue gives each element a value from its type and counters,
 * scoreFor adds magic bonuses on top, and sumScores totals scoreFor over a SwapResult. Subclasses
 * add their bonuses by overriding scoreFor and simpleScore, so the evaluate methods pick up those
 * bonuses through simpleScore.
 */
package app.match3.ai;

import app.anim.AppUtils;
import app.barrier.AddFiveMovesElement;
import app.barrier.BarrierElement;
import app.barrier.HardDropBarrier;
import app.barrier.HelperSpawner;
import app.barrier.LayerBarrier;
import app.barrier.LinkedElement;
import app.barrier.MagicElement;
import app.barrier.UnionBarrier;
import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.magic.HelperMagic;

import com.android.billingclient.api.TaggedPair;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.MagicUse;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.common.math.MotionAndGoalHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoringBase implements ScoreStrategy {

    public final LevelState2 board;
    /**
     * Scratch copy of the board shared by both evaluate methods. Each call clears and refills it,
     * so the map holds only the snapshot of the latest call.
     */
    public final HashMap cellCache = new HashMap();

    public ScoringBase(LevelState2 board) {
        this.board = board;
    }

    @Override
    public int evaluateSwap(TaggedPair swap) {
        GameElement element = (GameElement) swap.b;
        MagicSpell item1 = element.getMagic();
        if (item1 != null) {
            HelperMagic helper = (HelperMagic) swap.c;
            if (helper.magicType != null
                    && element.getMagic().getMagicType() == helper.magicType) {
                return 0;
            }
        }
        // When MotionAndGoalHelpers.allTargetsMet holds for the popup, every swap scores a flat 5.
        if (MotionAndGoalHelpers.allTargetsMet(this.board.grid)) return 5;

        HashMap cloned = this.cellCache;
        cloned.clear();
        AppUtils.copyGridToMap(board.cells, cloned, board.width, board.maxY);
        // The swapped element is looked up again in the copy by position, so grouping and
        // expansion work on copied cells rather than the live board.
        GameElement item = (GameElement) cloned.get(new GridPoint2(element.posX, element.posY));
        ArrayList keys1 = new ArrayList();
        keys1.add(item);
        ArrayList keys2 = new ArrayList(keys1);
        AppUtils.groupConnected(keys1);
        ArrayList groups = AppUtils.groupConnected(keys2);
        LevelState2 resolver = this.board;
        groups = resolver.comboResolver.expandGroups(cloned, groups,
            resolver.minX, resolver.maxX, resolver.minY, resolver.maxY);
        // Sums simpleScore, not scoreFor, over the flattened groups, so the help and Super magic
        // bonuses are left out.
        Object[] flat = AppUtils.flattenUnique(groups).toArray();
        int total = 0;
        for (Object element2 : flat) {
            total += simpleScore((GameElement) element2);
        }
        return total;
    }

    @Override
    public int evaluateMagic(MagicUse magic) {
        GameElement item = (GameElement) magic.first;
        HashMap cloned = this.cellCache;
        cloned.clear();
        AppUtils.copyGridToMap(board.cells, cloned, board.width, board.maxY);
        item = (GameElement) cloned.get(new GridPoint2(item.posX, item.posY));
        ArrayList list = new ArrayList();
        list.add(item);
        MagicSpell spell = MagicFactory.createMagic((MagicType) magic.second);
        // Targets are found on the copy, and only movable elements not yet listed join the source,
        // so no element appears twice in this list.
        ArrayList pts = (ArrayList) spell.findTargets(cloned, item, this.board);
        if (pts != null && pts.size() > 0) {
            for (GridPoint2 pt : (ArrayList<GridPoint2>)pts) {
                GameElement el = LevelState2.getCellAt(cloned, pt.x, pt.y);
                if (el != null && el.isMovable() && !list.contains(el)) {
                    list.add(el);
                }
            }
        }
        ArrayList results = AppUtils.groupConnected(list);
        ArrayList groups = new ArrayList(results);
        LevelState2 resolver = this.board;
        groups = resolver.comboResolver.expandGroups(cloned, groups,
            resolver.minX, resolver.maxX, resolver.minY, resolver.maxY);
        Object[] flat = AppUtils.flattenUnique(groups).toArray();
        int total = 0;
        for (Object element : flat) {
            total += simpleScore((GameElement) element);
        }
        return total;
    }

    /**
     * Snapshot of one resolved swap: the two swapped elements, a cell map, the elements to score,
     * the match groups, and the cascades as a list of element lists, one per wave.
     */
    public static final class SwapResult {
        public GameElement first;
        public GameElement second;
        public HashMap cells;
        public ArrayList elements;
        public ArrayList groups;
        public ArrayList cascades;
    }

    /**
     * Starts from 5, or 15 for a MagicElement whose type code has a partner in the level data, and
     * a clear magic adds 1000. The first matching type in the chain then picks the extra. A
     * BarrierElement whose turnsLeft is not 1, or any other element with a covering, falls through
     * to +10. Example: a plain element with a clear magic and a covering scores 5 + 1000 + 10 =
     * 1015.
     */
    public final int baseValue(GameElement element) {
        int v = 5;
        boolean hasButton = element instanceof MagicElement
            && this.board.levelData.hasPartner(element.type.code);
        if (hasButton) v = 15;
        if (element.magicSpell != null && element.magicSpell.getMagicType() == MagicType.clear) v += 1000;
        if (element instanceof BarrierElement) {
            BarrierElement barrier = (BarrierElement)element;
            if (barrier.turnsLeft == 1) return v + 15;
        } else if (element instanceof LinkedElement) {
            LinkedElement linked = (LinkedElement)element;
            // A linked element is valued by the chainCount of the element it is chained to, or by
            // its own when unchained: 4 or fewer gives +30, 5 gives +50, 6 gives +150, 7 gives
            // +200, and 8 or more gives nothing.
            GameElement head = linked.chained != null ? linked.chained : linked;
            int chain = ((LinkedElement) head).chainCount;
            if (chain >= 8) return v;
            if (chain == 7) return v + 200;
            if (chain == 6) return v + 150;
            if (chain == 5) return v + 50;
            if (chain > 4) return v;
            return v + 30;
        } else if (element instanceof HelperSpawner) {
            // Fewer hits or turns left earn more, and counts outside 1 to 4 add nothing.
            // UnionBarrier and AddFiveMovesElement follow the same pattern with their own steps.
            int hp = ((HelperSpawner)element).remaining;
            if (hp == 0) return v;
            if (hp == 1) return v + 60;
            if (hp == 2) return v + 40;
            if (hp == 3) return v + 30;
            if (hp == 4) return v + 20;
            return v;
        } else if (element instanceof HardDropBarrier) {
            return v + 15;
        } else if (element instanceof LayerBarrier) {
            return v + 10;
        } else if (element instanceof UnionBarrier) {
            int left = ((UnionBarrier)element).hitCount;
            if (left == 1) return v + 60;
            if (left == 2) return v + 40;
            if (left == 3) return v + 25;
            if (left == 4) return v + 20;
            return v;
        } else if (element instanceof AddFiveMovesElement) {
            int remaining = ((AddFiveMovesElement)element).turnsLeft;
            if (remaining == 1) return v + 300;
            if (remaining == 2) return v + 250;
            if (remaining == 3) return v + 200;
            if (remaining == 4) return v + 150;
            return v;
        } else if (element.covering == null) {
            return v;
        }
        v += 10;
        return v;
    }

    public int scoreFor(GameElement element) {
        int v = baseValue(element);
        // A help magic adds 60 and a Super magic adds 250, and simpleScore leaves both out.
        if (element.magicSpell != null && element.magicSpell.getMagicType() == MagicType.help) v += 60;
        if (element.magicSpell != null && element.magicSpell.getMagicType() == MagicType.Super) v += 250;
        return v;
    }

    public int sumScores(ScoringBase.SwapResult result) {
        int total = 0;
        for (GameElement element : (ArrayList<GameElement>) result.elements) {
            total += scoreFor(element);
        }
        return total;
    }

    public int simpleScore(GameElement element) {
        return baseValue(element);
    }
}
