/*
 * Fills empty board cells by moving tiles in the level model and queueing each move as a scene2d
 * action, then plays the queued moves as staggered animations. settleBoard calls fillDropListByTop
 * until it stops moving tiles, then scans for diagonal fills. After every diagonal move it runs
 * the straight fill again and restarts its scan. Both fills change the board and the tile's grid
 * position at once, append the move to the tile's tiles and drops lists, and add the tile to
 * board.dropList. startDropAnimations later turns those lists into one action sequence per tile.
 * The visited map is shared by both fills: a tile asked to enter a cell it has already entered
 * ends the current fill.
 */
package game.drop;

import app.board2.BaseTile;
import app.board2.DropTileLayer;
import app.board2.Fence;
import app.board2.GameElement;
import app.board2.LevelState2;

import app.booster.BoardView;
import app.booster.ComboResolver;
import app.booster.DeferredAction;

import app.core.GameContext;

import app.util.Logger;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.fenvabex.match3.core.entity.BoardContext;
import com.fenvabex.match3.core.entity.DropGrid;
import com.fenvabex.match3.core.entity.DropStart;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.TileType;

import game.board.JamBoard;

import fall.FallListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TileDropListener implements FallListener
{
    // A tile that may fall into an empty cell, with the drop source it comes from.
    public final class DropCandidate
    {
        /**
         * The tile chosen to move. It is cast from the board's BaseTile, so a tile found at a drop
         * source must be a DropTileLayer.
         */
        public final DropTileLayer tile;
        /**
         * The drop source entry that supplied the tile; its portal flag selects the hidden jump
         * animation in fillDropListByTop.
         */
        public final DropGrid move;

        public DropCandidate(DropTileLayer tile, DropGrid move)
        {
            this.tile = tile;
            this.move = move;
        }
    }


    /**
     * Used only as a JamBoard, when a drop-jam seed is found, so on that path it must be of that
     * type.
     */
    public BoardView screen;
    /**
     * The level state that both fills read and change, and whose dropList startDropAnimations
     * plays.
     */
    public LevelState2 board;
    // Cells each tile has already been moved into, so that filling never cycles.
    public HashMap visited;

    @Override
    public final boolean startDropAnimations()
    {
        LevelState2 levelstate2 = this.board;
        ArrayList droplist = levelstate2.dropList;
        // With a null or empty dropList nothing starts and the result is false. Otherwise every
        // listed tile gets a fresh action sequence and the result is true.
        if (droplist != null && droplist.size() > 0)
        {
            // One point is reused as the lookup key for every tile. It is only read by get and
            // never stored, so reusing it changes no stored key.
            GridPoint2 gridpoint2 = new GridPoint2();
            HashMap hashmap = new HashMap<>();
            // j ends as the smallest chainRemaining value among the dropping tiles' current cells,
            // with a missing entry counted as 0.
            int j = Integer.MAX_VALUE;
            for (BaseTile basetile : (ArrayList<BaseTile>) levelstate2.dropList)
            {
                BoardContext context = levelstate2.endContext;
                GridPoint2 position = gridpoint2.set(basetile.gridX, basetile.gridY);
                Integer integer = (Integer) ((Map) context.chainRemaining).get(position);
                if (integer == null)
                {
                    integer = 0;
                }
                if (integer.intValue() < j)
                {
                    j = integer;
                }
                hashmap.put(basetile, integer);
            }
            for (DropTileLayer droptilelayer1 : (ArrayList<DropTileLayer>) levelstate2.dropList)
            {
                // Each tile's count is its value minus that minimum, so the earliest tile starts
                // at once. For example, values 3, 5 and 4 give counts 0, 2 and 1, and through the
                // 0.04 step below, delays of 0, 0.08 and 0.04 seconds.
                droptilelayer1.count = ((Integer) hashmap.get(droptilelayer1)).intValue() - j;
            }
            for (DropTileLayer droptilelayer2 : (ArrayList<DropTileLayer>) levelstate2.dropList)
            {
                // Scale is reset and the origin is set to half the 76-unit cell width on the
                // bottom edge, so later scale changes pivot there.
                droptilelayer2.setScale(1.0F);
                droptilelayer2.setOrigin(38F, 0.0F);
                // An action kept in the user object is removed before the new sequence is added,
                // so it does not keep running alongside it.
                Action userObject = (Action) droptilelayer2.getUserObject();
                if (userObject != null)
                {
                    droptilelayer2.removeAction(userObject);
                    droptilelayer2.setUserObject(null);
                }
                // Actions.sequence returns a SequenceAction, a ParallelAction subclass, so the
                // steps added below run one after another: the delay, every queued move in order,
                // the DeferredAction run, an optional landing effect and the final runnable.
                ParallelAction action = Actions.sequence();
                action.addAction(Actions.delay((float) droptilelayer2.count * 0.04F));
                for (int i = 0; i < droptilelayer2.tiles.size(); i++)
                {
                    action.addAction((Action) droptilelayer2.tiles.get(i));
                }

                action.addAction(Actions.run(new DeferredAction(3, droptilelayer2)));
                LevelState2 level = droptilelayer2.level;
                // The landing effect is added only when the tile's cell lies inside the level
                // bounds, with min inclusive and max exclusive.
                if (droptilelayer2.gridX < level.maxX && droptilelayer2.gridX >= level.minX
                        && droptilelayer2.gridY < level.maxY && droptilelayer2.gridY >= level.minY)
                {
                    Direction direction = Direction.bottom;
                    ArrayList drops = droptilelayer2.drops;
                    // The last entry in drops is the cell the final move started from, and it
                    // picks the effect. Same column with a source y less than or equal to the
                    // tile's y gives top. Same row gives left when the source x is larger,
                    // otherwise right. A diagonal source, or no recorded move, keeps bottom. For
                    // example, a move from (3, 4) to (2, 4) gets left, and one from (2, 5) to (2,
                    // 4) stays bottom.
                    if (drops.size() > 0)
                    {
                        GridPoint2 last = (GridPoint2) drops.get(drops.size() - 1);
                        if (last.x == droptilelayer2.gridX)
                        {
                            if (last.y <= droptilelayer2.gridY)
                            {
                                direction = Direction.top;
                            }
                        } else
                        if (last.y == droptilelayer2.gridY)
                        {
                            if (last.x > droptilelayer2.gridX)
                            {
                                direction = Direction.left;
                            } else
                            {
                                direction = Direction.right;
                            }
                        }
                    }
                    // Each direction maps to one action name, with bottom taking the final else
                    // branch.
                    String name;
                    if (direction == Direction.top)
                    {
                        name = "action_element/EleDropUp";
                    } else
                    if (direction == Direction.left)
                    {
                        name = "action_element/EleDropLeft";
                    } else
                    if (direction == Direction.right)
                    {
                        name = "action_element/EleDropRight";
                    } else
                    {
                        name = "action_element/EleDropDown";
                    }
                    action.addAction(GameContext.getInstance().actions.createAction(name));
                }
                // This runnable is added after any landing effect, so it runs only once the whole
                // sequence has played.
                action.addAction(Actions.run(new com.google.android.gms.ads.internal.util.FallLandedRunnable(4, droptilelayer2)));
                droptilelayer2.addAction(action);
            }
            return true;
        }
        return false;
    }

    public final boolean fillDropListByTop()
    {
        // Scans rows from 0 upward and columns left to right, and makes at most one change per
        // call. It returns true right after the first move or jam spawn, so callers loop until it
        // returns false.
        Logger.log("TileDropListener() - fillDropListByTop()");
        LevelState2 levelstate2 = this.board;
        ArrayList list = levelstate2.dropList;
        for (int i = 0; i < levelstate2.height; i++)
        {
            for (int j = 0; j < levelstate2.width; j++)
            {
                // A cell can be filled only when it holds no tile and its cell element is absent
                // or frozen.
                if (levelstate2.getTileAt(j, i) == null)
                {
                    GameElement element = LevelState2.getCellAt(levelstate2.cells, j, i);
                    if (element == null || element.isFrozen())
                    {
                        GridPoint2 point = new GridPoint2(j, i);
                        // Drop sources are looked up by target cell. GridPoint2 compares by value,
                        // so a freshly made point finds the stored key.
                        List sources = (List) ((Map) levelstate2.endContext.entriesByTarget).get(point);
                        DropCandidate dropcandidate;
                        if (sources != null && sources.size() > 0)
                        {
                            // A single source is used only if canDropFromTop accepts its tile.
                            if (sources.size() == 1)
                            {
                                DropGrid dropgrid = (DropGrid) sources.get(0);
                                BaseTile basetile = levelstate2.getTileAt(dropgrid.posX, dropgrid.posY);
                                if (canDropFromTop(j, i, basetile))
                                {
                                    dropcandidate = new DropCandidate((DropTileLayer) basetile, dropgrid);
                                } else
                                {
                                    dropcandidate = null;
                                }
                            } else
                            {
                                // With several sources, the ones canDropFromTop accepts are
                                // collected and one is picked uniformly. MathUtils.random with int
                                // bounds includes both ends, so three candidates draw an index
                                // from 0 to 2.
                                ArrayList candidates = new ArrayList<>();
                                for (DropGrid dropgrid : (List<DropGrid>) sources)
                                {
                                    BaseTile basetile = levelstate2.getTileAt(dropgrid.posX, dropgrid.posY);
                                    if (canDropFromTop(j, i, basetile))
                                    {
                                        candidates.add(new DropCandidate((DropTileLayer) basetile, dropgrid));
                                    }
                                }
                                if (candidates.size() > 0)
                                {
                                    dropcandidate = (DropCandidate) candidates.get(MathUtils.random(0, candidates.size() - 1));
                                } else
                                {
                                    dropcandidate = null;
                                }
                            }
                        } else
                        {
                            dropcandidate = null;
                        }
                        if (dropcandidate != null)
                        {
                            DropTileLayer droptilelayer = dropcandidate.tile;
                            // wasVisited records this target for the tile the first time. A second
                            // request for the same pair stops the scan with false, which ends the
                            // straight fill instead of letting a tile cycle between cells.
                            if (wasVisited(droptilelayer, j, i))
                            {
                                return false;
                            }
                            // k and l keep the old cell, which is needed both to clear it and as
                            // the start of the move action.
                            int k = droptilelayer.gridX;
                            int l = droptilelayer.gridY;
                            // The board and the tile's grid position are updated now. The
                            // animation only plays later in startDropAnimations.
                            levelstate2.putTile(j, i, droptilelayer);
                            levelstate2.putTile(k, l, null);
                            droptilelayer.gridX = j;
                            droptilelayer.gridY = i;
                            // A portal source makes the tile jump. It moves for distance/1200
                            // seconds, capped at 0.3. Meanwhile it shrinks and fades out over 0.05
                            // seconds, stays hidden for the move time minus 0.1 (at least 0), then
                            // grows and fades back in over 0.05 seconds. For points 304 units
                            // apart the move takes about 0.253 seconds, hidden for about 0.153 of
                            // them; at 456 units the cap gives 0.3 and 0.2.
                            if (dropcandidate.move.portal)
                            {
                                Logger.log((new StringBuilder("addMoveToActionByThrough() - posX=")).append(j).append(",posY=").append(i).append(",fromPosX=").append(k).append(",fromPosY=").append(l).toString());
                                float f1 = com.google.common.math.MotionAndGoalHelpers.distance((float) k * 76F, (float) l * 76F, (float) droptilelayer.gridX * 76F, (float) droptilelayer.gridY * 76F) / 1200F;
                                if (f1 > 0.3F)
                                {
                                    f1 = 0.3F;
                                }
                                float f = f1 - 0.1F;
                                float hidden = f < 0.0F ? 0.0F : f;
                                ParallelAction action = Actions.parallel(Actions.moveTo((float) droptilelayer.gridX * 76F, (float) droptilelayer.gridY * 76F, f1),
                                        Actions.sequence(Actions.parallel(Actions.scaleTo(0.2F, 0.2F, 0.05F), Actions.alpha(0.0F, 0.05F)), Actions.delay(hidden),
                                        Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.05F), Actions.alpha(1.0F, 0.05F))));
                                droptilelayer.tiles.add(action);
                                // The start cell is recorded as for a normal move, so
                                // startDropAnimations can pick the landing direction from it.
                                droptilelayer.drops.add(new GridPoint2(k, l));
                            } else
                            {
                                addMoveAction(k, l, droptilelayer);
                            }
                            // A tile that moves several times is listed once, but keeps every
                            // queued move in its tiles list.
                            if (!list.contains(droptilelayer))
                            {
                                list.add(droptilelayer);
                            }
                            return true;
                        }
                        // With no usable source, the spawner may still feed the cell. That first
                        // requires an entry for the cell in the preference store reached through
                        // the combo resolver's board.
                        if (((LevelState2) levelstate2.comboResolver.board).preferenceStore.findEntry(j, i) != null)
                        {
                            DropStart dropstart = levelstate2.preferenceStore.findEntry(j, i);
                            // If the level's own store has no entry for the cell, a new DropStart
                            // for this cell is appended to it.
                            if (dropstart == null)
                            {
                                dropstart = new DropStart(null, j, i);
                                ((ArrayList) levelstate2.preferenceStore.first).add(dropstart);
                            }
                            List<String> seeds = dropstart.seeds;
                            // Only an entry whose seeds include the drop-jam code hands the cell
                            // to the spawner. True is then returned, so the caller scans again.
                            if (seeds != null && seeds.contains(TileType.dropJam.code))
                            {
                                ((JamBoard) screen).spawner.handleTap(new GridPoint2(j, i));
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // False means a full scan found no empty cell it could fill.
        return false;
    }

    public static void addMoveAction(int i, int j, BaseTile basetile)
    {
        // i and j are the cell the tile left. The tile must already carry its new grid position,
        // because that position is the move's destination. The action is appended to the tile's
        // tiles list and the start cell to its drops list.
        DropTileLayer droptilelayer = (DropTileLayer) basetile;
        // The duration is the pixel distance, at 76 units per cell, divided by 1200. Points 152
        // units apart therefore take about 0.127 seconds.
        float f = com.google.common.math.MotionAndGoalHelpers.distance((float) i * 76F, (float) j * 76F, (float) droptilelayer.gridX * 76F, (float) droptilelayer.gridY * 76F) / 1200F;
        Action action = Actions.moveTo((float) droptilelayer.gridX * 76F, (float) droptilelayer.gridY * 76F, f);
        LevelState2 level = droptilelayer.level;
        boolean flag;
        boolean flag1;
        // flag is true when the start cell lies outside the level bounds, and flag1 when the
        // target does.
        if (i < level.maxX && i >= level.minX && j < level.maxY && j >= level.minY)
        {
            flag = false;
        } else
        {
            flag = true;
        }
        int gridX = droptilelayer.gridX;
        int gridY;
        if (gridX < level.maxX && gridX >= level.minX && (gridY = droptilelayer.gridY) < level.maxY && gridY >= level.minY)
        {
            flag1 = false;
        } else
        {
            flag1 = true;
        }
        // A tile entering the bounds from outside is set transparent, made visible and faded in
        // over the move. A tile leaving them fades out, is hidden, and has its alpha set back to 1
        // while hidden. A move with both ends inside, or both outside, stays a plain moveTo.
        if (flag && !flag1)
        {
            action = Actions.parallel(Actions.sequence(Actions.alpha(0.0F), Actions.visible(true),
                    Actions.alpha(1.0F, f)), action);
        } else
        if (!flag && flag1)
        {
            action = Actions.parallel(Actions.sequence(Actions.alpha(0.0F, f), Actions.visible(false),
                    Actions.alpha(1.0F)), action);
        }
        droptilelayer.tiles.add(action);
        droptilelayer.drops.add(new GridPoint2(i, j));
    }

    // A diagonal drop is blocked when fences close off both ways around the corner.
    public final boolean canDropDiagonally(int i, int j, BaseTile basetile)
    {
        // A null tile, or a target holding a non-frozen element, is rejected before any fence
        // check.
        if (basetile == null)
        {
            return false;
        }
        LevelState2 levelstate2 = this.board;
        GameElement element = LevelState2.getCellAt(levelstate2.cells, i, j);
        if (element != null && !element.isFrozen())
        {
            return false;
        }
        // The four branches handle the four one-step diagonal offsets of the tile from the target.
        // Each looks up links on the four edges of the 2x2 square the two cells span, and a
        // non-null link counts as a fence. Any other offset skips the checks and returns true.
        int dx = basetile.gridX - i;
        if (dx == -1 && basetile.gridY - j == 1)
        {
            ComboResolver resolver = levelstate2.comboResolver;
            int sourceX = i - 1;
            int sourceY = j + 1;
            Fence sourceRowFence = resolver.findPortalLink(sourceX, sourceY, i, sourceY);
            Fence targetRowFence = levelstate2.comboResolver.findPortalLink(sourceX, j, i, j);
            Fence sourceColumnFence = levelstate2.comboResolver.findPortalLink(sourceX, sourceY, sourceX, j);
            Fence targetColumnFence = levelstate2.comboResolver.findPortalLink(i, sourceY, i, j);
            // The drop is blocked exactly when both L-shaped paths through the corner cells are
            // closed. One path crosses the source-row and target-column edges, the other the
            // source-column and target-row edges. With fences only on the source-row and
            // target-column edges, the second path is open and the drop is allowed.
            if (sourceRowFence != null && targetRowFence != null || sourceColumnFence != null && targetColumnFence != null
                    || sourceColumnFence != null && sourceRowFence != null || targetColumnFence != null && targetRowFence != null)
            {
                return false;
            }
        } else
        if (dx == 1 && basetile.gridY - j == -1)
        {
            ComboResolver resolver = levelstate2.comboResolver;
            int sourceY = j - 1;
            int sourceX = i + 1;
            Fence sourceRowFence = resolver.findPortalLink(i, sourceY, sourceX, sourceY);
            Fence targetRowFence = levelstate2.comboResolver.findPortalLink(i, j, sourceX, j);
            Fence sourceColumnFence = levelstate2.comboResolver.findPortalLink(sourceX, sourceY, sourceX, j);
            Fence targetColumnFence = levelstate2.comboResolver.findPortalLink(i, j, i, sourceY);
            // The same rule applies, mirrored for a tile one column greater and one row less than
            // the target.
            if (sourceRowFence != null && targetRowFence != null || sourceColumnFence != null && targetColumnFence != null
                    || sourceColumnFence != null && sourceRowFence != null || targetColumnFence != null && targetRowFence != null)
            {
                return false;
            }
        } else
        if (dx == 1 && basetile.gridY - j == 1)
        {
            ComboResolver resolver = levelstate2.comboResolver;
            int sourceY = j + 1;
            int sourceX = i + 1;
            Fence sourceRowFence = resolver.findPortalLink(i, sourceY, sourceX, sourceY);
            Fence targetRowFence = levelstate2.comboResolver.findPortalLink(i, j, sourceX, j);
            Fence targetColumnFence = levelstate2.comboResolver.findPortalLink(i, sourceY, i, j);
            Fence sourceColumnFence = levelstate2.comboResolver.findPortalLink(sourceX, sourceY, sourceX, j);
            // The same rule applies for a tile one column and one row greater than the target.
            if (sourceRowFence != null && targetRowFence != null || targetColumnFence != null && sourceColumnFence != null
                    || sourceColumnFence != null && sourceRowFence != null || targetColumnFence != null && targetRowFence != null)
            {
                return false;
            }
        } else
        if (dx == -1 && basetile.gridY - j == -1)
        {
            ComboResolver resolver = levelstate2.comboResolver;
            int sourceX = i - 1;
            int sourceY = j - 1;
            Fence sourceRowFence = resolver.findPortalLink(sourceX, sourceY, i, sourceY);
            Fence targetRowFence = levelstate2.comboResolver.findPortalLink(sourceX, j, i, j);
            Fence targetColumnFence = levelstate2.comboResolver.findPortalLink(i, j, i, sourceY);
            Fence sourceColumnFence = levelstate2.comboResolver.findPortalLink(sourceX, j, sourceX, sourceY);
            // The same rule applies for a tile one column and one row less than the target.
            if (sourceRowFence != null && targetRowFence != null || targetColumnFence != null && sourceColumnFence != null
                    || sourceColumnFence != null && sourceRowFence != null || targetColumnFence != null && targetRowFence != null)
            {
                return false;
            }
        }
        return true;
    }

    public final boolean wasVisited(DropTileLayer droptilelayer, int i, int j)
    {
        // Tests and records in one call. It returns true if the tile has already entered (i, j).
        // Otherwise it adds the cell, creating the tile's list on first use, and returns false, so
        // the first request for a pair passes and any repeat fails.
        HashMap map = this.visited;
        List list = (List) map.get(droptilelayer);
        if (list == null)
        {
            list = new ArrayList<>();
            map.put(droptilelayer, list);
        }
        for (GridPoint2 gridpoint2 : (List<GridPoint2>) list)
        {
            if (i == gridpoint2.x && j == gridpoint2.y)
            {
                return true;
            }
        }
        list.add(new GridPoint2(i, j));
        return false;
    }

    @Override
    public final void settleBoard()
    {
        // Straight fills run until they stall before any diagonal move is tried.
        while (fillDropListByTop()) {}
        fill:
        while (true)
        {
            Logger.log("TileDropListener() - fillDropListByLeftTopOrRightTop()");
            LevelState2 levelstate2 = this.board;
            ArrayList list = levelstate2.dropList;
            // The diagonal scan goes from the last row down to row 0, columns left to right, the
            // reverse row order of the straight fill.
            for (int i = levelstate2.height - 1; i >= 0; i--)
            {
                for (int j = 0; j < levelstate2.width; j++)
                {
                    if (levelstate2.getTileAt(j, i) == null)
                    {
                        GameElement element = LevelState2.getCellAt(levelstate2.cells, j, i);
                        if (element == null || element.isFrozen())
                        {
                            GridPoint2 point = new GridPoint2(j, i);
                            // The two possible diagonal sources come from the primaryNeighbor and
                            // secondaryNeighbor maps for this cell. Each is dropped if
                            // canDropDiagonally refuses it.
                            GridPoint2 leftTop = (GridPoint2) ((Map) levelstate2.endContext.primaryNeighbor).get(point);
                            BaseTile basetile;
                            if (leftTop != null)
                            {
                                basetile = levelstate2.getTileAt(leftTop.x, leftTop.y);
                                if (!canDropDiagonally(j, i, basetile))
                                {
                                    basetile = null;
                                }
                            } else
                            {
                                basetile = null;
                            }
                            GridPoint2 point1 = new GridPoint2(j, i);
                            GridPoint2 rightTop = (GridPoint2) ((Map) levelstate2.endContext.secondaryNeighbor).get(point1);
                            BaseTile basetile1;
                            if (rightTop != null)
                            {
                                basetile1 = levelstate2.getTileAt(rightTop.x, rightTop.y);
                                if (!canDropDiagonally(j, i, basetile1))
                                {
                                    basetile1 = null;
                                }
                            } else
                            {
                                basetile1 = null;
                            }
                            // If both qualify, a coin flip picks one, and a false flip takes the
                            // secondary source. If only one qualifies, that one is used.
                            if (basetile != null && basetile1 != null)
                            {
                                if (!MathUtils.randomBoolean())
                                {
                                    basetile = basetile1;
                                }
                            } else
                            if (basetile == null)
                            {
                                basetile = basetile1;
                            }
                            if (basetile != null)
                            {
                                DropTileLayer droptilelayer = (DropTileLayer) basetile;
                                // A repeated tile and cell pair ends the whole settle at once, and
                                // any holes still open stay unfilled by this call.
                                if (wasVisited(droptilelayer, j, i))
                                {
                                    return;
                                }
                                // The old cell (k, l) becomes empty, so the straight fill that
                                // follows can pull tiles down into it.
                                int k = basetile.gridX;
                                int l = basetile.gridY;
                                basetile.gridX = j;
                                basetile.gridY = i;
                                levelstate2.putTile(j, i, basetile);
                                levelstate2.putTile(k, l, null);
                                addMoveAction(k, l, basetile);
                                if (!list.contains(basetile))
                                {
                                    list.add(droptilelayer);
                                }
                                // After each diagonal move the straight fill runs again, and the
                                // scan restarts from the last row because the board has changed.
                                while (fillDropListByTop()) {}
                                continue fill;
                            }
                        }
                    }
                }
            }
            // A full scan with no diagonal move finishes settling.
            return;
        }
    }

    public final boolean canDropFromTop(int i, int j, BaseTile basetile)
    {
        // True only when the tile exists, findPortalLink finds no link between the tile's cell and
        // the target, and the target's element is absent or frozen.
        if (basetile != null)
        {
            int k = basetile.gridX;
            int l = basetile.gridY;
            LevelState2 levelstate2 = this.board;
            if (levelstate2.comboResolver.findPortalLink(k, l, i, j) == null)
            {
                GameElement element = LevelState2.getCellAt(levelstate2.cells, i, j);
                if (element == null || element.isFrozen())
                {
                    return true;
                }
            }
        }
        return false;
    }
}
