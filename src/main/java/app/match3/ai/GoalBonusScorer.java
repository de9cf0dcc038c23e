/*
 * Adds fixed goal bonuses to ScoringBase's scores: 400 for a BringDownGoal that is not frozen, and
 * 100 for an element that hasNearbyGoal links to a visible goal through the drop layout. The
 * nearness test reads the drop layout from the layout field, which the constructor does not set.
 * When the resolver's board has no goals, the test instead looks for drop starts that can seed
 * goals.
 */
package app.match3.ai;

import app.barrier.BringDownGoal;
import app.booster.ComboResolver;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.BoardContext;
import com.fenvabex.match3.core.entity.DropGraphBuilder;
import com.fenvabex.match3.core.entity.DropGrid;
import com.fenvabex.match3.core.entity.DropStart;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoalBonusScorer extends ScoringBase {

    public BoardContext layout;

    @Override
    public final int scoreFor(GameElement element) {
        int v = super.scoreFor(element);
        if (hasNearbyGoal(element)) v += 100;
        if (element instanceof BringDownGoal && !element.isFrozen()) v += 400;
        return v;
    }

    @Override
    public final int simpleScore(GameElement element) {
        int v = baseValue(element);
        if (hasNearbyGoal(element)) v += 100;
        if (element instanceof BringDownGoal && !element.isFrozen()) v += 400;
        return v;
    }

    public final boolean hasNearbyGoal(GameElement element) {
        // Null elements, BringDownGoal elements and onceGrid holders never get the nearness bonus.
        if (element == null) return false;
        if (element instanceof BringDownGoal) return false;
        MagicSpell magic = element.magicSpell;
        if (magic != null && magic.getMagicType() == MagicType.onceGrid) return false;

        LevelState2 board = this.board;
        ComboResolver resolver = board.comboResolver;
        // goals are looked up on the resolver's own level state
        LevelState2 goalLevel = (LevelState2) resolver.board;
        ArrayList<GameElement> goals = ComboResolver.findEntitiesByCode(
            goalLevel.cells, ElementType.goal.code,
            goalLevel.minX, goalLevel.maxX, goalLevel.minY, goalLevel.maxY);

        if (goals.size() > 0) {
            GridPoint2 start = new GridPoint2(element.posX, element.posY);
            for (GameElement goal : goals) {
                // Goals hidden on this scorer's board are skipped, even though they were found on
                // the resolver's board.
                if (board.getHiddenAt(goal.posX, goal.posY).hidden) continue;

                GridPoint2 from = new GridPoint2(goal.posX, goal.posY);
                BoardContext layout = this.layout;
                GridPoint2 next = DropGraphBuilder.nextChainPoint(from, layout, board);
                GridPoint2 next2 = null;

                // When nextChainPoint gives nothing from the goal, the element counts only if it
                // is the first key found in primaryNeighbor or in startToEnd whose value is the
                // goal's cell. Map iteration order decides which key is first if several point
                // there.
                if (next == null) {
                    // cell whose link leads onto the goal
                    GridPoint2 goalPoint = new GridPoint2(goal.posX, goal.posY);
                    Map<GridPoint2, GridPoint2> links = layout.primaryNeighbor;
                    new ArrayList<GridPoint2>();
                    GridPoint2 prev = null;
                    for (GridPoint2 key : links.keySet()) {
                        if (links.get(key).equals(goalPoint)) {
                            prev = key;
                            break;
                        }
                    }
                    // cell whose portal leads onto the goal
                    GridPoint2 portalPoint = new GridPoint2(goal.posX, goal.posY);
                    Map<GridPoint2, GridPoint2> portals = layout.startToEnd;
                    GridPoint2 next3 = null;
                    for (GridPoint2 key : portals.keySet()) {
                        if (portals.get(key).equals(portalPoint)) {
                            next3 = key;
                            break;
                        }
                    }

                    if (prev != null && prev.equals(start)) return true;
                    if (next3 != null && next3.equals(start)) return true;
                } else {
                    GridPoint2 goalGrid = new GridPoint2(goal.posX, goal.posY);
                    // Otherwise the element must lie on the chain collected from the goal. It then
                    // counts unless the first non-portal entry into its cell whose level data
                    // holds a non-blank elements code sits on a hidden cell.
                    List<GridPoint2> cells = DropGraphBuilder.collectChain(goalGrid, layout, board);
                    if (cells.contains(start)) {
                        List<DropGrid> entries = layout.entriesByTarget.get(start);

                        if (entries != null) {
                            for (DropGrid e : entries) {
                                if (e.portal) continue;
                                String code = board.levelData.getLayerValue(e.posX, e.posY, "elements");
                                if (code == null || ElementType.blank.code.equals(code)) continue;
                                next2 = new GridPoint2(e.posX, e.posY);
                                break;
                            }
                        }

                        // Finding no such entry also counts, so a chain cell with no feeding entry
                        // gets the bonus.
                        if (next2 == null || !board.getHiddenAt(next2.x, next2.y).hidden) {
                            return true;
                        }
                    }
                }
            }
        } else {
            // With no goals present, an element qualifies only if it sits on a drop start whose
            // seeds list the goal code, and starts with null seeds are skipped.
            for (int y = board.minY; y < board.maxY; y++) {
                for (int x = board.minX; x < board.maxX; x++) {
                    DropStart ds = board.preferenceStore.findEntry(x, y);
                    if (ds == null || ds.seeds == null) continue;
                    if (ds.seeds.contains(ElementType.goal.code)
                            && element.posX == ds.x && element.posY == ds.y) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public GoalBonusScorer(LevelState2 board) {
        super(board);
    }
}
