/*
 * Chooses where the board camera should move to hint at the level goal, and moves it there. handle
 * calls findHintTarget, which branches on the pass condition type. For walk-home and bring-down
 * levels it maps pieces or goals onto the level's camera target rectangles with coversCell and
 * findTargetAt. For gold, jam and hidden object levels it only checks whether any remain on the
 * board, and otherwise falls back to pickFallbackTarget, which can remove entries from the level's
 * camera target list. When a target is found, handle clears cell overlays and animates the board,
 * and the chain resumes after the animation instead of continuing at once.
 */
package game.effects;

import app.barrier.BringDownGoal;
import app.barrier.GoldGoal;
import app.barrier.MoveStep;
import app.board2.BlankTile;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.booster.DeferredTaskRunnable;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.CameraTarget;
import com.fenvabex.match3.core.entity.DropGraphBuilder;
import com.fenvabex.match3.core.entity.DropStart;
import com.fenvabex.match3.core.entity.IntRect;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Find hint target based on pass condition type and focus camera on it. */
public final class HintTargetAction extends BaseHandler {

public HintTargetAction(BoardView boardView) {
    super(boardView);
    this.priority = 200;
}

/**
 * Looks up a hint target. When one is found, the effects on every cell are cleared, then the board
 * container animates to it and resumes through ResumeDirectorTask. Without a target, params go
 * straight to state.runNext.
 */
@Override
public final void handle(HandlerChain state, Map params) {
    Logger.info(HintTargetAction.class.getName());
    // Passing true lets the gold, jam and hidden object fallback remove the first camera target
    // from the level list, so each hint that falls back moves one step through that list. Here
    // this.state is the level state inherited from BaseHandler, not the HandlerChain parameter
    // that is also named state.
    CameraTarget target = findHintTarget(true);
    if (target != null) {
        // The scan covers the half-open range [minX, maxX) by [minY, maxY), the same range the
        // gold, jam and hidden object checks use, so cells outside it keep their overlays.
        int y = this.state.minY;
        while (y < this.state.maxY) {
            int x = this.state.minX;
            while (x < this.state.maxX) {
                GameElement element = LevelState2.getCellAt(this.state.cells, x, y);
                if (element != null) {
                    if (element.frost != null) {
                        element.frost = null;
                    }
                    if (element.ice != null) {
                        element.ice = null;
                    }
                    if (element.lock != null) {
                        element.lock = null;
                    }
                    if (element.covering != null) {
                        element.covering = null;
                    }
                }
                x++;
            }
            y++;
        }
        // Runs only after every overlay field in the range has been nulled, so the layers are
        // rebuilt from the cleared cells.
        this.boardView.resetLayers();
        // The chain does not continue here; ResumeDirectorTask is wrapped in a
        // DeferredTaskRunnable with argument 0 and runs when the container animation ends.
        this.boardView.animateContainerTo(target, new DeferredTaskRunnable(0, this.boardView, new ResumeDirectorTask(this)));
    } else {
        // Without a target nothing moves or is cleared, and the chain goes on with the same
        // params.
        state.runNext(params);
    }
}

/**
 * Picks a camera target for the level's pass condition. Returns null when the condition is
 * complete, when no rule applies, or when the pick equals level.cameraTarget. The gold, jam and
 * hidden object branches return through pickFallbackTarget directly and so skip the lastTarget
 * check.
 */
public final CameraTarget findHintTarget(boolean consumeRemaining) {
    CameraTarget target = null;

    // This branch needs an unfinished walk-home target and at least one camera target in the level
    // data; otherwise target stays null.
    if (PassConditionType.takeHome.equals(this.state.passCondition.getPassConditionType())) {
        TargetPair pass = this.state.levelData.getPassCondition().getTarget(PassConditionType.takeHome.type);
        if (pass != null && !pass.isComplete()
                && this.state.levelData.getCameraTargets() != null
                && this.state.levelData.getCameraTargets().size() > 0) {
            // The search covers the full grid from 0 to width and 0 to height, not the minX..maxX
            // window, so every MoveStep on the board is found.
            ArrayList walkSteps = this.state.comboResolver.findEntitiesOfClass(this.state.cells, MoveStep.class, 0, this.state.width, 0, this.state.height);
            if (walkSteps.size() <= 0) {
                // With no move step left, the first camera target in level order is used. It is
                // still dropped at the end if it equals the current camera target.
                target = (CameraTarget) this.state.levelData.getCameraTargets().get(0);
            } else {
                // map each move step to the camera target that covers it
                HashMap matched = new HashMap();
                Iterator<GameElement> it = walkSteps.iterator();
                while (it.hasNext()) {
                    GameElement tile = it.next();
                    int ix = tile.posX;
                    int iy = tile.posY;
                    List covering = this.state.levelData.getCameraTargets();
                    CameraTarget next = null;
                    // Collects every camera target whose bounds contain the step's cell, kept in
                    // level list order. A step covered by none maps to nothing and is left out of
                    // matched.
                    ArrayList<CameraTarget> matchCovers = new ArrayList<CameraTarget>();
                    Iterator cvIt = covering.iterator();
                    while (cvIt.hasNext()) {
                        CameraTarget ct = (CameraTarget) cvIt.next();
                        if (coversCell(ix, iy, ct)) {
                            matchCovers.add(ct);
                        }
                    }
                    if (matchCovers.size() == 0) {
                        next = null;
                    } else if (matchCovers.size() == 1) {
                        next = matchCovers.get(0);
                    } else if (matchCovers.size() == 2) {
                        CameraTarget t1 = matchCovers.get(0);
                        CameraTarget t2 = matchCovers.get(1);
                        if (t2.index - t1.index == matchCovers.size() - 1) {
                            IntRect b1 = this.state.getVisibleBounds(t1);
                            IntRect b2 = this.state.getVisibleBounds(t2);
                            // The overlap is the intersection of the two visible bounds. For x
                            // ranges 0..9 and 5..14 it is 5..9, and it becomes null when either
                            // axis has min greater than max.
                            IntRect overlap = new IntRect();
                            overlap.minX = Math.max(b1.minX, b2.minX);
                            overlap.maxX = Math.min(b1.maxX, b2.maxX);
                            overlap.minY = Math.max(b1.minY, b2.minY);
                            overlap.maxY = Math.min(b1.maxY, b2.maxY);
                            if (overlap.minX > overlap.maxX || overlap.minY > overlap.maxY) {
                                overlap = null;
                            }
                            if (overlap != null) {
                                // overlap found
                                Direction dir = t1.moveToNextDirection;
                                if (dir == null) {
                                    next = t1;
                                } else if (dir == Direction.bottom) {
                                    if (iy > overlap.centerY()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.top) {
                                    if (iy < overlap.centerY()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.left) {
                                    if (ix > overlap.centerX()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.right) {
                                    if (ix < overlap.centerX()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.leftTop) {
                                    if (ix > overlap.centerX() && iy < overlap.centerY()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.rightTop) {
                                    if (ix < overlap.centerX() && iy < overlap.centerY()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.leftBottom) {
                                    if (ix > overlap.centerX() && iy > overlap.centerY()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else if (dir == Direction.rightBottom) {
                                    if (ix < overlap.centerX() && iy > overlap.centerY()) {
                                        next = t1;
                                    } else {
                                        next = t2;
                                    }
                                } else {
                                    // Any other direction value, and the no-overlap and
                                    // non-adjacent cases below, fall back to t1.
                                    next = t1;
                                }
                            } else {
                                next = t1;
                            }
                        } else {
                            next = t1;
                        }
                    } else if (matchCovers.size() <= 2) {
                        next = null;
                    } else {
                        // With three or more covers, the first and last index must differ by size
                        // minus one, for example 2, 3, 4, 5 giving 5 - 2 = 3. Without such an
                        // unbroken run the first cover is used.
                        CameraTarget t1 = matchCovers.get(0);
                        CameraTarget t2 = matchCovers.get(matchCovers.size() - 1);
                        if (t2.index - t1.index == matchCovers.size() - 1) {
                            int chosenIdx = -1;
                            // Walks from the last cover back to the second one. Each candidate is
                            // judged by the direction of the cover just before it, against a
                            // margin inside the candidate's own bounds. For bottom with bounds
                            // minY 8 and maxY 17, the candidate is chosen when iy is at most 12.
                            // Index 0 is never chosen by the loop.
                            for (int r = matchCovers.size() - 1; r >= 0; r--) {
                                CameraTarget node = matchCovers.get(r);
                                IntRect b = this.state.getVisibleBounds(node);
                                int minX = b.minX;
                                int maxX = b.maxX;
                                int minY = b.minY;
                                int maxY = b.maxY;
                                boolean chosen = false;
                                if (r >= 1) {
                                    CameraTarget prev = matchCovers.get(r - 1);
                                    Direction dir = prev.moveToNextDirection;
                                    // Only the four straight directions can choose a candidate;
                                    // null or diagonal directions leave chosen false and the walk
                                    // moves to the next lower cover.
                                    if (dir == null) {
                                        chosen = false;
                                    } else if (dir == Direction.bottom) {
                                        if (iy <= maxY - 5) {
                                            chosenIdx = r;
                                            chosen = true;
                                        }
                                    } else if (dir == Direction.top) {
                                        if (iy >= minY + 4) {
                                            chosenIdx = r;
                                            chosen = true;
                                        }
                                    } else if (dir == Direction.left) {
                                        if (ix <= maxX - 5) {
                                            chosenIdx = r;
                                            chosen = true;
                                        }
                                    } else if (dir == Direction.right) {
                                        if (ix >= minX + 4) {
                                            chosenIdx = r;
                                            chosen = true;
                                        }
                                    }
                                    if (chosen) {
                                        break;
                                    }
                                }
                            }
                            // When no candidate passed its margin, the first cover in list order
                            // is used.
                            if (chosenIdx == -1) {
                                next = matchCovers.get(0);
                            } else {
                                next = matchCovers.get(chosenIdx);
                            }
                        } else {
                            next = matchCovers.get(0);
                        }
                    }
                    if (next != null) {
                        matched.put(tile, next);
                    }
                }
                // Several steps can map to the same camera target, and all these values,
                // duplicates included, are sorted by OrderedComparator(0). The first element after
                // sorting becomes the target.
                if (matched.size() > 0) {
                    ArrayList sorted = new ArrayList(matched.values());
                    Collections.sort(sorted, new OrderedComparator(0));
                    target = (CameraTarget) sorted.get(0);
                } else {
                    target = null;
                }
            }
        } else {
            target = null;
        }
    } else if (PassConditionType.bringDown.equals(this.state.passCondition.getPassConditionType())) {
        // This branch needs an unfinished bring-down target and at least one camera target in the
        // level data.
        TargetPair passCondition2 = this.state.levelData.getPassCondition().getTarget(PassConditionType.bringDown.type);
        if (passCondition2 != null && !passCondition2.isComplete()
                && this.state.levelData.getCameraTargets() != null
                && this.state.levelData.getCameraTargets().size() > 0) {
            // locate all goals on the board
            ArrayList gates = this.state.comboResolver.findEntitiesOfClass(this.state.cells, BringDownGoal.class, 0, this.state.width, 0, this.state.height);
            if (gates.size() > 0) {
                HashMap matched2 = new HashMap();

                // map each goal to the camera target that covers it
                Iterator<GameElement> it2 = gates.iterator();
                while (it2.hasNext()) {
                    GameElement gate = it2.next();
                    // findTargetAt resolves goals that lie where camera targets overlap. Goals
                    // outside every camera target are not put into matched2.
                    CameraTarget gateTarget = this.findTargetAt(gate.posX, gate.posY, this.state.levelData.getCameraTargets());
                    if (gateTarget != null) {
                        matched2.put(gate, gateTarget);
                    }
                }

                if (matched2.size() > 0) {
                    // highest index first
                    ArrayList sorted2 = new ArrayList(matched2.values());
                    Collections.sort(sorted2, new ReverseRankComparator());
                    target = (CameraTarget) sorted2.get(0);
                } else {
                    System.out.print("checkMoveLinesByBringDown() - list.size()=" + gates.size());

                    // follow the drop chain from the first goal to a covered cell that spawns goals
                    GameElement actor = (GameElement) gates.get(0);
                    List covering2 = this.state.levelData.getCameraTargets();
                    Iterator chainIt = DropGraphBuilder.collectChain(new GridPoint2(actor.posX, actor.posY), this.state.startContext, this.state).iterator();
                    GridPoint2 placeholder = null;
                    chainLoop:
                    while (chainIt.hasNext()) {
                        GridPoint2 point = (GridPoint2) chainIt.next();
                        DropStart sticker = this.state.preferenceStore.findEntry(point.x, point.y);
                        if (sticker != null && sticker.seeds != null && sticker.seeds.contains(ElementType.goal.code)) {
                            int sx = point.x;
                            int sy = point.y;
                            Iterator<CameraTarget> cvIt2 = covering2.iterator();
                            // The do-while steps through the camera targets. If they run out
                            // before one covers the point, continue chainLoop moves to the next
                            // chain point; if one covers it, the loop exits and that point is
                            // kept.
                            do {
                                if (!cvIt2.hasNext()) {
                                    continue chainLoop;
                                }
                            } while (!coversCell(sx, sy, cvIt2.next()));
                            placeholder = point;
                            break;
                        }
                    }

                    if (placeholder != null) {
                        target = this.findTargetAt(placeholder.x, placeholder.y, covering2);
                    } else {
                        // If no chain point qualifies, there is no bring-down target.
                        target = null;
                    }
                }
            } else {
                // no goals on the board: pick the first camera target containing a goal drop start
                scan:
                for (CameraTarget ct : this.state.levelData.getCameraTargets()) {
                    // Each camera target's visible bounds are scanned as half-open ranges. The
                    // first target in list order that holds a drop start seeding goals wins; if
                    // none does, target stays null.
                    IntRect b = this.state.getVisibleBounds(ct);
                    for (int yScan = b.minY; yScan < b.maxY; yScan++) {
                        for (int xScan = b.minX; xScan < b.maxX; xScan++) {
                            DropStart st = this.state.preferenceStore.findEntry(xScan, yScan);
                            if (st != null && st.seeds != null && st.seeds.contains(ElementType.goal.code)) {
                                target = ct;
                                break scan;
                            }
                        }
                    }
                }
            }
        } else {
            target = null;
        }
    } else if (PassConditionType.findGolds.equals(this.state.passCondition.getPassConditionType())) {
        // just check if there are any golds?
        TargetPair passCondition = this.state.levelData.getPassCondition().getTarget(PassConditionType.findGolds.type);
        // A missing or finished gold target goes straight to the fallback without a board scan.
        if (passCondition == null || passCondition.isComplete()) {
            // no unfinished gold target: use the fallback target
            return this.pickFallbackTarget(consumeRemaining);
        } else {
            int foundGold = 0;
            int gy = this.state.minY;
            // The inner break leaves the row, and the foundGold == 0 test then stops the outer
            // loop, so the scan ends at the first gold and foundGold is only ever 0 or 1.
            while (gy < this.state.maxY && foundGold == 0) {
                int gx = this.state.minX;
                while (gx < this.state.maxX) {
                    GameElement cell = LevelState2.getCellAt(this.state.cells, gx, gy);
                    if (cell != null && (cell instanceof GoldGoal)) {
                        foundGold++;
                        break;
                    }
                    gx++;
                }
                gy++;
            }
            // While gold remains on the board the camera is not moved. The fallback is only used
            // once none is left.
            if (foundGold != 0) {
                // found gold - no target for camera...
                target = null;
            } else {
                // no gold left on the board: use the fallback target
                return this.pickFallbackTarget(consumeRemaining);
            }
        }
    } else if (PassConditionType.fillJam.equals(this.state.passCondition.getPassConditionType())
            || PassConditionType.dropJam.equals(this.state.passCondition.getPassConditionType())) {
        // just check if there are any jam?
        TargetPair passCondition = this.state.levelData.getPassCondition().getTarget(PassConditionType.fillJam.type);
        if (passCondition == null) {
            passCondition = this.state.levelData.getPassCondition().getTarget(PassConditionType.dropJam.type);
        }
        if (passCondition == null || passCondition.isComplete()) {
            return this.pickFallbackTarget(consumeRemaining);
        } else {
            int foundJam = 0;
            int jy = this.state.minY;
            while (jy < this.state.maxY) {
                int jx = this.state.minX;
                while (jx < this.state.maxX) {
                    BlankTile bt = this.state.getHiddenAt(jx, jy);
                    // A cell counts as unfilled when its BlankTile exists and is not hidden, but
                    // getTileAt returns nothing there. The break only ends the current row, so
                    // foundJam counts rows that have such a cell.
                    if (bt != null && !bt.hidden) {
                        if (this.state.getTileAt(jx, jy) == null) {
                            // there's a hole but nothing inside!
                            foundJam++;
                            break;
                        }
                    }
                    jx++;
                }
                jy++;
            }
            if (foundJam != 0) {
                // found jam - no target for camera...
                target = null;
            } else {
                // no unfilled cell found: use the fallback target
                return this.pickFallbackTarget(consumeRemaining);
            }
        }
    } else if (PassConditionType.findHiddenObjects.equals(this.state.passCondition.getPassConditionType())) {
        // just check if there are any hidden objects?
        TargetPair passCondition = this.state.levelData.getPassCondition().getTarget(PassConditionType.findHiddenObjects.type);
        if (passCondition == null || passCondition.isComplete()) {
            return this.pickFallbackTarget(consumeRemaining);
        } else {
            // As in the jam scan, the break leaves only the current row, so foundHidden counts
            // rows that contain at least one hidden object.
            int foundHidden = 0;
            int hy = this.state.minY;
            while (hy < this.state.maxY) {
                int hx = this.state.minX;
                while (hx < this.state.maxX) {
                    if (this.state.getHiddenObjectAt(hx, hy) != null) {
                        foundHidden++;
                        break;
                    }
                    hx++;
                }
                hy++;
            }
            if (foundHidden != 0) {
                // found hidden object - no target for camera...
                target = null;
            } else {
                // no hidden object found: use the fallback target
                return this.pickFallbackTarget(consumeRemaining);
            }
        }
    } else {
        // Pass condition types without a rule give no target.
        target = null;
    }
    // A pick equal to the current camera target, by CameraTarget.equals, is dropped so the camera
    // does not move again to where it already is.
    if (target == null || target.equals(this.state.cameraTarget)) {
        target = null;
    }
    return target;
}

/**
 * Returns null when the board is at most 9 by 9 in both directions, or when the level has no
 * camera targets. A 9 by 12 board still gets a target. With consume set, the first entry is
 * removed from the level list, so repeated calls walk through it; without it, the first entry is
 * only read.
 */
public final CameraTarget pickFallbackTarget(boolean consume) {
    List covering = this.state.levelData.getCameraTargets();
    if ((this.state.width <= 9 && this.state.height <= 9) || covering == null || covering.size() <= 0) {
        return null;
    }
    CameraTarget candidate = (CameraTarget) this.state.levelData.getCameraTargets().get(0);
    return consume ? (CameraTarget) this.state.levelData.getCameraTargets().remove(0) : candidate;
}

/**
 * Bounds are half-open: with minX 0 and maxX 9, columns 0 to 8 are covered and column 9 is not.
 */
public final boolean coversCell(int x, int y, CameraTarget target) {
    IntRect b = this.state.getVisibleBounds(target);
    return x >= b.minX && x < b.maxX && y >= b.minY && y < b.maxY;
}

/**
 * Picks one camera target for a cell from the given list, like the takeHome rule for three or more
 * covers. Here it already applies from two covers, and the margins are 3 and 2 instead of 5 and 4.
 * A single cover is returned as is, and no cover gives null.
 */
public final CameraTarget findTargetAt(int x, int y, List<CameraTarget> covering) {
    CameraTarget result = null;
    ArrayList<CameraTarget> matchCovers = new ArrayList<CameraTarget>();
    Iterator it = covering.iterator();
    while (it.hasNext()) {
        CameraTarget ct = (CameraTarget) it.next();
        if (coversCell(x, y, ct)) {
            matchCovers.add(ct);
        }
    }
    if (matchCovers.size() == 0) {
        result = null;
    } else if (matchCovers.size() == 1) {
        result = matchCovers.get(0);
    } else if (matchCovers.size() < 2) {
        result = null;
    } else {
        CameraTarget t1 = matchCovers.get(0);
        CameraTarget t2 = matchCovers.get(matchCovers.size() - 1);
        // Covers whose index fields do not form an unbroken run, for example 1 and 3, give the
        // first cover.
        if (t2.index - t1.index == matchCovers.size() - 1) {
            boolean chosen = false;
            // From the last cover backward, each candidate is checked against the direction of the
            // one before it. For bottom with maxY 18, the candidate is taken when y is at most 15.
            // Index 0 is never taken by the loop, so if no candidate passes, the first cover is
            // returned.
            for (int r = matchCovers.size() - 1; r >= 0 && !chosen; r--) {
                CameraTarget node = (CameraTarget) matchCovers.get(r);
                IntRect b = this.state.getVisibleBounds(node);
                int minX = b.minX;
                int maxX = b.maxX;
                int minY = b.minY;
                int maxY = b.maxY;
                if (r >= 1) {
                    CameraTarget prev = (CameraTarget) matchCovers.get(r - 1);
                    Direction dir = prev.moveToNextDirection;
                    if (dir == Direction.bottom) {
                        if (y <= maxY - 3) {
                            result = node;
                            chosen = true;
                        }
                    } else if (dir == Direction.top) {
                        if (y >= minY + 2) {
                            result = node;
                            chosen = true;
                        }
                    } else if (dir == Direction.left) {
                        if (x <= maxX - 3) {
                            result = node;
                            chosen = true;
                        }
                    } else if (dir == Direction.right) {
                        if (x >= minX + 2) {
                            result = node;
                            chosen = true;
                        }
                    }
                    if (chosen) {
                        break;
                    }
                }
            }
            if (!chosen) {
                result = (CameraTarget) matchCovers.get(0);
            }
        } else {
            result = (CameraTarget) matchCovers.get(0);
        }
    }
    return result;
}
}
