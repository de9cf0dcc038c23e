/*
 * Works out how pieces fall and refill after board cells empty, then turns those moves into
 * scene2d action sequences. settleBoard calls fillOneCell until no straight refill is left, then
 * slides a neighbouring piece into each remaining hole, restarting the scan after every slide.
 * Each move is written into the piece's PieceMoveAnimation by recordFallStep (or a portal
 * variant): entries for the motion, pending cells it left, and elapsed time. The piece is also
 * added to the board's dropElements. startDropAnimations later reads those records, gets staggered
 * start delays from computeFallDistances and builds one action per piece. visitedPoints lets a
 * piece enter a given cell at most once per settle pass, and the inner SpawnRule classes decide
 * what a new piece is, in priority order.
 */
package game.controller;

import anim.FallStepAction;
import app.booster.BoardView;
import app.booster.ComboResolver;
import app.board.element.ElementFactory;
import app.board2.Fence;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.game.roles.DispatchRunnable;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.entity.DropGrid;
import com.fenvabex.match3.core.entity.DropStart;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.google.android.gms.internal.ads.SnapToCellRunnable;
import com.google.common.math.MotionAndGoalHelpers;
import fall.FallListener;
import app.core.GameContext;
import match3.board.AnimatedElementBase;
import match3.board.PieceMoveAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements FallListener; the inner spawn rules call back into the enclosing instance for
 * countElements.
 */
public class FallManager implements FallListener {

    public final BoardView screen;
    /**
     * Taken from boardView.state once at construction, so every method works on that same state
     * object.
     */
    public final LevelState2 board;
    /**
     * Maps each GameElement to the list of GridPoint2 cells it has entered since settleBoard last
     * cleared it; markVisited reads and extends it.
     */
    public final HashMap visitedPoints = new HashMap();

    public FallManager(BoardView boardView) {
        this.screen = boardView;
        this.board = boardView.state;
    }

    /**
     * Must be called after the element's posX/posY already hold its new cell; toX/toY are the cell
     * it just left. Appends a DirectedMove that ends at the new cell's pixel position (cells are
     * 76 px), records the left cell in pending and adds the travel time at 1200 px/s to elapsed.
     */
    public static void recordFallStep(int toX, int toY, GameElement element) {
        AnimatedElementBase origin = element.pieceMoveAnimation;

        GameElement posY = origin.origin;
        // Example: a piece that moved from (3,5) to (3,4) travels 76 px, so the step lasts 76 /
        // 1200 ≈ 0.063 s; a diagonal step of about 107 px lasts about 0.09 s.
        float duration = MotionAndGoalHelpers.distance(toX * 76.0f, toY * 76.0f, ((float) posY.posX) * 76.0f, ((float) posY.posY) * 76.0f) / 1200.0f;
        PieceMoveAnimation.DirectedMove direction = new PieceMoveAnimation.DirectedMove();
        direction.setPosition(((float) posY.posX) * 76.0f, ((float) posY.posY) * 76.0f);
        int targetX = posY.posX;
        int targetY = posY.posY;
        // The direction names where the piece travels, with y growing upward. Leaving (4,5) for
        // (4,4) keeps bottom, and leaving (4,2) for (3,1) gives dx = 1, dy = 1, so leftBottom.
        // Offsets that are not one cell diagonal also keep bottom.
        Direction moveDirection = Direction.bottom;
        if (toX == targetX) {
            if (toY <= targetY) {
                moveDirection = Direction.top;
            }
        } else if (toY == targetY) {
            moveDirection = toX > targetX ? Direction.left : Direction.right;
        } else {
            int dx = toX - targetX;
            if (dx == 1) {
                int dy = toY - targetY;
                if (dy == 1) {
                    moveDirection = Direction.leftBottom;
                } else if (dy == -1) {
                    moveDirection = Direction.leftTop;
                }
            } else if (dx == -1) {
                int dy = toY - targetY;
                if (dy == 1) {
                    moveDirection = Direction.rightBottom;
                } else if (dy == -1) {
                    moveDirection = Direction.rightTop;
                }
            }
        }
        direction.direction = moveDirection;
        ArrayList entries = origin.entries;
        if (entries.isEmpty()) {
            entries.add(direction);
        } else {
            // Only the last entry is compared, so a non-DirectedMove entry such as a portal hop
            // ends a run and the next step starts a new entry.
            Action action = (Action) entries.get(entries.size() - 1);
            if (action instanceof PieceMoveAnimation.DirectedMove) {
                PieceMoveAnimation.DirectedMove lastMove = (PieceMoveAnimation.DirectedMove) action;
                // Consecutive moves in the same direction are merged into one
                if (lastMove.direction == direction.direction) {
                    float lastDuration = lastMove.getDuration();
                    lastMove.setDuration(direction.getDuration() + lastDuration);
                    // The merged entry's end point moves to the newest cell, so a straight run
                    // over several cells plays as one continuous move.
                    lastMove.setPosition(direction.getX(), direction.getY());
                } else {
                    entries.add(direction);
                }
            } else {
                entries.add(direction);
            }
        }
        // pending keeps every cell left, in order; startDropAnimations compares its last point
        // with the final cell to pick the landing effect.
        origin.pending.add(new GridPoint2(toX, toY));
        origin.elapsed += duration;
    }

    @Override
    public boolean startDropAnimations() {
        boolean anyMoved = false;
        if (this.board.dropElements != null && this.board.dropElements.size() > 0) {
            anyMoved = true;

            // Must run before the loop, because it writes the baseScore that sets each piece's
            // start delay below.
            computeFallDistances();
            ArrayList movingElements = this.board.dropElements;
            int movingCount = movingElements.size();
            for (int index = 0; index < movingCount; index++) {
                GameElement element = (GameElement) movingElements.get(index);
                PieceMoveAnimation animation = element.pieceMoveAnimation;
                // Static, so this value is also what fillOneCell passes to travelTime when it
                // spawns pieces afterwards.
                FallStepAction.speed = 2000.0f;
                GameElement target = animation.origin;
                target.setScale(1.0f);
                // (38, 0) is the bottom centre of a 76 px cell, so later scale effects pivot
                // around the piece's base.
                target.setOrigin(38.0f, 0.0f);
                // The user object holds the sequence built by an earlier call; removing it keeps
                // an unfinished fall from moving the piece at the same time as the new one.
                Action existingAction = (Action) target.getUserObject();
                if (existingAction != null) {
                    target.removeAction(existingAction);
                    target.setUserObject(null);
                }
                SequenceAction sequenceAction = Actions.sequence();
                // Example: baseScore 3 delays this piece's start by 0.12 s, so pieces with larger
                // stored values set off later.
                sequenceAction.addAction(Actions.delay(((float) target.baseScore) * 0.04f));
                // For a spawned piece fillOneCell put alpha 0, the spawn delay and visible(true)
                // here, so it stays hidden until its turn.
                ArrayList pathActions = animation.path;
                FallStepAction lastAction = null;
                if (pathActions.size() > 0) {
                    int pathCount = pathActions.size();
                    int pathIndex = 0;
                    while (pathIndex < pathCount) {
                        Action action = (Action) pathActions.get(pathIndex);
                        sequenceAction.addAction(action);
                        pathIndex++;
                    }
                }
                SequenceAction pathAction = Actions.sequence();
                ArrayList entries = animation.entries;
                int entryCount = entries.size();
                int entryIndex = 0;
                // Each DirectedMove becomes a FallStepAction linked to the previous one so the
                // steps chain; other entries, such as a portal's move-and-fade, are added
                // unchanged.
                while (entryIndex < entryCount) {
                    Action entry = (Action) entries.get(entryIndex);
                    if (entry instanceof PieceMoveAnimation.DirectedMove) {
                        PieceMoveAnimation.DirectedMove directedMove = (PieceMoveAnimation.DirectedMove) entry;
                        FallStepAction stepAction = new FallStepAction();
                        stepAction.delay = 0.0f;
                        stepAction.offset = 0.0f;
                        if (entryIndex > 0 && lastAction != null) {
                            stepAction.previous = lastAction;
                        }
                        stepAction.setPosition(directedMove.getX(), directedMove.getY());
                        pathAction.addAction(stepAction);
                        if (lastAction == null) {
                            // Only the first FallStepAction of a piece gets delay 600; later steps
                            // keep 0.
                            stepAction.delay = 600.0f;
                        }
                        lastAction = stepAction;
                    } else {
                        pathAction.addAction(entry);
                    }
                    entryIndex++;
                }
                Action sequence = animation.sequence;
                if (sequence != null) {
                    // sequence is the fade-in that fillOneCell sets on spawned pieces; running it
                    // in parallel makes the piece fade in while it moves.
                    sequenceAction.addAction(Actions.parallel(pathAction, sequence));
                } else {
                    sequenceAction.addAction(pathAction);
                }
                // After the moves run, in order: DispatchRunnable, SnapToCellRunnable told whether
                // the piece isLanded, the landing effect when it is not, and FallLandedRunnable.
                sequenceAction.addAction(Actions.run(new DispatchRunnable(3, animation)));
                boolean landed = target.isLanded();
                sequenceAction.addAction(Actions.run(new SnapToCellRunnable(animation, landed, 1)));
                if (!landed) {
                    Direction lastDir = Direction.bottom;
                    ArrayList pendingPoints = animation.pending;
                    if (pendingPoints.size() > 0) {
                        GridPoint2 lastPos = (GridPoint2) pendingPoints.get(pendingPoints.size() - 1);
                        // Example: last left cell (2,5) and current cell (2,4) keeps bottom, so
                        // EleDropDown plays. Same column from below gives EleDropUp, same row from
                        // the right EleDropLeft, from the left EleDropRight; a diagonal last step
                        // or empty pending keeps EleDropDown.
                        if (lastPos.x == target.posX) {
                            if (lastPos.y <= target.posY) {
                                lastDir = Direction.top;
                            }
                        } else if (lastPos.y == target.posY) {
                            lastDir = lastPos.x > target.posX ? Direction.left : Direction.right;
                        }
                    }
                    sequenceAction.addAction(GameContext.getInstance().actions.createAction(lastDir == Direction.top ? "action_element/EleDropUp" : lastDir == Direction.left ? "action_element/EleDropLeft" : lastDir == Direction.right ? "action_element/EleDropRight" : "action_element/EleDropDown"));
                }
                sequenceAction.addAction(Actions.run(new com.google.android.gms.ads.internal.util.FallLandedRunnable(3, animation)));
                // Kept as the user object so the next call can find and remove this sequence
                // before adding its own.
                target.setUserObject(sequenceAction);
                target.addAction(sequenceAction);
            }
        }
        return anyMoved;
    }

    @Override
    public void settleBoard() {
        // A fresh visit history per pass; without clearing, cells entered in an earlier pass would
        // block moves now.
        this.visitedPoints.clear();
        LevelState2 state = this.board;

        for (GameElement element : (Collection<GameElement>) state.cells.values()) {
            if (element != null) {
                // Each occupied piece's elapsed restarts at 0, so it only sums the moves recorded
                // in this pass plus the stagger added at the end.
                element.pieceMoveAnimation.elapsed = 0.0f;
            }
        }
        // fillOneCell fills at most one cell per call, so it is repeated until it reports that
        // nothing was filled.
        while (fillOneCell()) {
        }

        outerLoop:
        while (true) {
            ArrayList movingElements = this.board.dropElements;
            scanLoop:
            for (int y = this.board.height - 1; y >= 0; y--) {
                for (int x = 0; x < this.board.width; x++) {
                    if (LevelState2.getCellAt(this.board.cells, x, y) == null) {
                        // Slide a neighbouring element diagonally into the empty cell
                        GameElement leftElement = null;
                        // startContext maps a cell to the position of a neighbour that may move
                        // into it; no entry means no candidate on that side, and canFallInto also
                        // rejects fenced corners.
                        GridPoint2 leftKey = (GridPoint2) this.board.startContext.primaryNeighbor.get(new GridPoint2(x, y));
                        if (leftKey != null) {
                            leftElement = LevelState2.getCellAt(this.board.cells, leftKey.x, leftKey.y);
                            if (!canFallInto(x, y, leftElement)) {
                                leftElement = null;
                            }
                        }

                        GameElement rightElement = null;
                        GridPoint2 rightKey = (GridPoint2) this.board.startContext.secondaryNeighbor.get(new GridPoint2(x, y));
                        if (rightKey != null) {
                            rightElement = LevelState2.getCellAt(this.board.cells, rightKey.x, rightKey.y);
                            if (!canFallInto(x, y, rightElement)) {
                                rightElement = null;
                            }
                        }

                        GameElement chosenElement = null;
                        if (leftElement != null && rightElement != null) {
                            // When both sides qualify a coin flip picks one, so the same board can
                            // settle differently between runs.
                            chosenElement = MathUtils.randomBoolean() ? leftElement : rightElement;
                        } else if (leftElement != null) {
                            chosenElement = leftElement;
                        } else if (rightElement != null) {
                            chosenElement = rightElement;
                        }

                        if (chosenElement != null) {
                            // If this piece already entered this cell during the pass, the slide
                            // phase ends and control goes to the final stagger; this stops a piece
                            // from moving back and forth between cells without end.
                            if (markVisited(x, y, chosenElement)) {
                                break scanLoop;
                            }
                            int oldX = chosenElement.posX;
                            int oldY = chosenElement.posY;
                            chosenElement.posX = x;
                            chosenElement.posY = y;
                            // The board and position are updated before recordFallStep, which
                            // reads the new posX/posY as the end point and takes the old cell as
                            // its argument.
                            this.board.putCell(x, y, chosenElement);
                            this.board.putCell(oldX, oldY, null);
                            recordFallStep(oldX, oldY, chosenElement);
                            if (!movingElements.contains(chosenElement)) {
                                movingElements.add(chosenElement);
                            }
                            // The slide may have emptied the cell it came from, so straight
                            // refilling runs again before the scan restarts from the top.
                            while (fillOneCell()) {
                            }
                            continue outerLoop;
                        }
                    }
                }
            }

            // Reached when a full scan finds no fillable hole or a repeat visit broke the scan.
            if (this.board.dropElements != null && this.board.dropElements.size() > 0) {
                computeFallDistances();
                ArrayList movedElements = this.board.dropElements;
                int totalMoving = movedElements.size();
                for (int i = 0; i < totalMoving; i++) {
                    GameElement movedElement = (GameElement) movedElements.get(i);
                    AnimatedElementBase animatedElementBase = movedElement.pieceMoveAnimation;
                    // Example: baseScore 2 adds 0.12 s to that piece's elapsed time, matching the
                    // later start of its animation.
                    animatedElementBase.elapsed += ((float) animatedElementBase.origin.baseScore) * 0.06f;
                }
            }
            return;
        }
    }

    /**
     * Returns false for a null piece or one whose isBreakable() is false; any other offset than
     * the four diagonals passes. For a diagonal it looks up, with comboResolver.findPortalLink,
     * the Fence on each of the four inner edges of the 2×2 block the two cells span.
     */
    public final boolean canFallInto(int targetX, int targetY, GameElement element) {
        if (element == null || !element.isBreakable()) {
            return false;
        }
        // Offsets are source minus target; source (2,5) and target (3,4) give dx = -1, dy = 1, the
        // first branch.
        int dx = element.posX - targetX;
        int dy = element.posY - targetY;
        // A diagonal move is blocked when two fences close off the corner between the cells
        if (dx == -1 && dy == 1) {
            Fence rowAbove = this.board.comboResolver.findPortalLink(targetX - 1, targetY + 1, targetX, targetY + 1);
            Fence rowLevel = this.board.comboResolver.findPortalLink(targetX - 1, targetY, targetX, targetY);
            Fence columnLeft = this.board.comboResolver.findPortalLink(targetX - 1, targetY + 1, targetX - 1, targetY);
            Fence columnRight = this.board.comboResolver.findPortalLink(targetX, targetY + 1, targetX, targetY);
            // Blocked by a straight wall through the block (both edges between left and right
            // cells, or both between upper and lower cells), or by both edges touching the source
            // corner (columnLeft, rowAbove) or the target (columnRight, rowLevel). One fence alone
            // leaves a way around it.
            if (rowAbove != null && rowLevel != null || columnLeft != null && columnRight != null
                    || columnLeft != null && rowAbove != null || columnRight != null && rowLevel != null) {
                return false;
            }
        } else if (dx == 1 && dy == -1) {
            Fence rowBelow = this.board.comboResolver.findPortalLink(targetX, targetY - 1, targetX + 1, targetY - 1);
            Fence rowLevel = this.board.comboResolver.findPortalLink(targetX, targetY, targetX + 1, targetY);
            Fence columnRight = this.board.comboResolver.findPortalLink(targetX + 1, targetY - 1, targetX + 1, targetY);
            Fence columnLeft = this.board.comboResolver.findPortalLink(targetX, targetY, targetX, targetY - 1);
            // Same tests for a source below and to the right: the source corner is closed by
            // columnRight with rowBelow, the target by columnLeft with rowLevel.
            if (rowBelow != null && rowLevel != null || columnRight != null && columnLeft != null
                    || columnRight != null && rowBelow != null || columnLeft != null && rowLevel != null) {
                return false;
            }
        } else if (dx == 1 && dy == 1) {
            Fence rowAbove = this.board.comboResolver.findPortalLink(targetX, targetY + 1, targetX + 1, targetY + 1);
            Fence rowLevel = this.board.comboResolver.findPortalLink(targetX, targetY, targetX + 1, targetY);
            Fence columnLeft = this.board.comboResolver.findPortalLink(targetX, targetY + 1, targetX, targetY);
            Fence columnRight = this.board.comboResolver.findPortalLink(targetX + 1, targetY + 1, targetX + 1, targetY);
            // Same tests for a source above and to the right: columnRight with rowAbove closes the
            // source corner, columnLeft with rowLevel the target.
            if (rowAbove != null && rowLevel != null || columnLeft != null && columnRight != null
                    || columnRight != null && rowAbove != null || columnLeft != null && rowLevel != null) {
                return false;
            }
        } else if (dx == -1 && dy == -1) {
            Fence rowBelow = this.board.comboResolver.findPortalLink(targetX - 1, targetY - 1, targetX, targetY - 1);
            Fence rowLevel = this.board.comboResolver.findPortalLink(targetX - 1, targetY, targetX, targetY);
            Fence columnRight = this.board.comboResolver.findPortalLink(targetX, targetY, targetX, targetY - 1);
            Fence columnLeft = this.board.comboResolver.findPortalLink(targetX - 1, targetY, targetX - 1, targetY - 1);
            // Same tests for a source below and to the left: columnLeft with rowBelow closes the
            // source corner, columnRight with rowLevel the target.
            if (rowBelow != null && rowLevel != null || columnRight != null && columnLeft != null
                    || columnLeft != null && rowBelow != null || columnRight != null && rowLevel != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the piece has already entered this cell in the current pass; otherwise
     * records the cell and returns false. Each piece's list is created on first use and searched
     * linearly.
     */
    public final boolean markVisited(int targetX, int targetY, GameElement element) {
        List list = (List) this.visitedPoints.get(element);
        if (list == null) {
            list = new ArrayList();
            this.visitedPoints.put(element, list);
        }
        Iterator entryIterator = list.iterator();
        while (entryIterator.hasNext()) {
            GridPoint2 visitedPoint = (GridPoint2) entryIterator.next();
            if (targetX == visitedPoint.x && targetY == visitedPoint.y) {
                return true;
            }
        }
        list.add(new GridPoint2(targetX, targetY));
        return false;
    }

    /**
     * Fills at most one empty cell per call, taking the lowest row first and then left to right.
     * It either pulls a piece from a drop source or spawns a new one, and returns true only when a
     * cell was filled.
     */
    public final boolean fillOneCell() {
        boolean filledCell = false;
        ArrayList movingElements = this.board.dropElements;

        outer:
        for (int fillY = 0; fillY < this.board.height; fillY++) {
            for (int fillX = 0; fillX < this.board.width; fillX++) {
                if (LevelState2.getCellAt(this.board.cells, fillX, fillY) == null) {
                    GridPoint2 sourcePoint = new GridPoint2(fillX, fillY);
                    // entriesByTarget lists the DropGrid cells that feed this cell directly; none
                    // means the cell can only be filled by spawning.
                    List sources = (List) this.board.startContext.entriesByTarget.get(sourcePoint);

                    SpawnCandidate selection = null;
                    if (sources == null || sources.size() <= 0) {
                        selection = null;
                    } else if (sources.size() == 1) {
                        DropGrid sourceGrid = (DropGrid) sources.get(0);
                        GameElement sourceElement = LevelState2.getCellAt(this.board.cells, sourceGrid.posX, sourceGrid.posY);
                        // A source is used only when its cell holds a piece whose isFrozen() is
                        // true and no Fence lies between that cell and the target.
                        if (sourceElement != null && sourceElement.isFrozen()) {
                            if (this.board.comboResolver.findPortalLink(sourceElement.posX, sourceElement.posY, fillX, fillY) == null) {
                                selection = new SpawnCandidate(sourceElement, sourceGrid);
                            }
                        }
                    } else {
                        ArrayList candidates = new ArrayList();
                        Iterator sourceIterator = sources.iterator();
                        while (sourceIterator.hasNext()) {
                            DropGrid sourceGrid = (DropGrid) sourceIterator.next();
                            GameElement sourceElement = LevelState2.getCellAt(this.board.cells, sourceGrid.posX, sourceGrid.posY);
                            if (sourceElement != null && sourceElement.isFrozen() &&
                                    this.board.comboResolver.findPortalLink(sourceElement.posX, sourceElement.posY, fillX, fillY) == null) {
                                candidates.add(new SpawnCandidate(sourceElement, sourceGrid));
                            }
                        }
                        if (candidates.size() > 0) {
                            // With several eligible sources one is picked uniformly;
                            // MathUtils.random(0, n - 1) includes both bounds.
                            selection = (SpawnCandidate) candidates.get(MathUtils.random(0, candidates.size() - 1));
                        }
                    }

                    if (selection != null) {
                        GameElement element = selection.element;
                        if (!markVisited(fillX, fillY, element)) {
                            int oldX = element.posX;
                            int oldY = element.posY;
                            this.board.putCell(fillX, fillY, element);
                            this.board.putCell(oldX, oldY, null);
                            element.posX = fillX;
                            element.posY = fillY;
                            if (selection.source.portal) {
                                // Portal move: shrink and fade out, then grow and fade back in at the target
                                PieceMoveAnimation pieceMoveAnimation = element.pieceMoveAnimation;
                                // Always 152 px (two cells), so every portal hop lasts 152 / 1200
                                // ≈ 0.127 s however far apart the cells are: about 0.032 s to
                                // shrink and fade, 0.063 s hidden, 0.032 s to grow back.
                                float distance = MotionAndGoalHelpers.distance(76.0f, 0.0f, 76.0f, 152.0f);
                                float duration = distance / 1200.0f;
                                GameElement originElement = pieceMoveAnimation.origin;
                                Action[] actions = new Action[2];
                                actions[0] = Actions.moveTo(((float) originElement.posX) * 76.0f, ((float) originElement.posY) * 76.0f, duration);
                                actions[1] = Actions.sequence(
                                        Actions.parallel(Actions.scaleTo(0.5f, 0.5f, duration / 4.0f), Actions.alpha(0.0f, duration / 4.0f)),
                                        Actions.delay(duration / 2.0f),
                                        Actions.parallel(Actions.scaleTo(1.0f, 1.0f, duration / 4.0f), Actions.alpha(1.0f, duration / 4.0f))
                                );
                                pieceMoveAnimation.entries.add(Actions.parallel(actions));
                                // The left cell is still pushed to pending so the landing effect
                                // and elapsed time stay consistent with ordinary steps.
                                pieceMoveAnimation.pending.add(new GridPoint2(oldX, oldY));
                                pieceMoveAnimation.elapsed += duration;
                            } else {
                                recordFallStep(oldX, oldY, element);
                            }
                            if (!movingElements.contains(element)) {
                                movingElements.add(element);
                            }
                            filledCell = true;
                            break outer;
                        }
                        // A source existed but its piece already entered this cell, so the call
                        // ends with false and the callers' refill loops stop.
                        break outer;
                    }

                    // Spawning happens only at cells with a DropStart entry; empty cells without a
                    // source or a start are skipped and the scan moves on.
                    if (((LevelState2) this.board.comboResolver.board).preferenceStore.findEntry(fillX, fillY) != null) {
                        DropStart dropStart = this.board.preferenceStore.findEntry(fillX, fillY);
                        if (dropStart == null) {
                            dropStart = new DropStart(null, fillX, fillY);
                            ((ArrayList) this.board.preferenceStore.first).add(dropStart);
                        }

                        // progress counts spawns at this start; the third piece spawned here gets
                        // index 2 and a 0.2 s delay further down.
                        int spawnIndex = dropStart.progress++;
                        ArrayList spawnRules = new ArrayList();
                        spawnRules.add(new DefaultSpawnRule(1, this.board));
                        spawnRules.add(new BringDownSpawnRule(this.board));
                        spawnRules.add(new HardBarrierSpawnRule(this.board));
                        spawnRules.add(new RandomSpawnRule(this.board));
                        // Sorting runs priorities low to high (1, 2, 3, 4) and the first non-null
                        // map wins; RandomSpawnRule always returns a map, so spawnData is set by
                        // the end of the loop.
                        Collections.sort(spawnRules);

                        Map<String, String> spawnData = null;
                        Iterator ruleIterator = spawnRules.iterator();
                        while (ruleIterator.hasNext()) {
                            SpawnRule spawnRule = (SpawnRule) ruleIterator.next();
                            Map<String, String> result = spawnRule.buildSpawnMap(dropStart);
                            if (result != null) {
                                spawnData = result;
                                break;
                            }
                        }

                        Direction direction = dropStart.direction;
                        GameElement newElement = ElementFactory.createElement(fillX, fillY, spawnData, this.screen);
                        float startX = 0.0f;
                        float startY = 1.0f;
                        // The new piece starts one cell outside its target on the side it comes
                        // from: bottom, and any direction not listed, start one cell above, top
                        // below, left to the right, right to the left. Example: filling (4,8) from
                        // bottom starts at pixel (304, 684).
                        switch (direction) {
                            case top: {
                                startY = -1.0f;
                                startX = 0.0f;
                                break;
                            }
                            case bottom: {
                                break;
                            }
                            case left: {
                                startX = 1.0f;
                                startY = 0.0f;
                                break;
                            }
                            case right: {
                                startY = 0.0f;
                                startX = -1.0f;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        newElement.setPosition(((float) fillX + startX) * 76.0f, ((float) fillY + startY) * 76.0f);
                        this.screen.gridLayer.addElement(newElement);
                        this.board.putCell(fillX, fillY, newElement);

                        Direction dropDirection = dropStart.direction;
                        PieceMoveAnimation pieceMoveAnimation2 = newElement.pieceMoveAnimation;
                        // Uses the start-to-target distance, 76 px for these one-cell offsets,
                        // with 600 and the current FallStepAction.speed.
                        float fallTime = MotionAndGoalHelpers.travelTime(MotionAndGoalHelpers.distance(newElement.getX(), newElement.getY(),
                                ((float) pieceMoveAnimation2.origin.posX) * 76.0f, ((float) pieceMoveAnimation2.origin.posY) * 76.0f),
                                600.0f, FallStepAction.speed);

                        GameElement targetElement = pieceMoveAnimation2.origin;
                        // Hidden at first and kept at alpha 0 until the spawn delay passes; then
                        // it fades in over the second half of the fall with a pow2In curve.
                        targetElement.setVisible(false);
                        ArrayList path = pieceMoveAnimation2.path;
                        path.add(Actions.alpha(0.0f));
                        float delaySeconds = ((float) spawnIndex) * 0.1f;
                        path.add(Actions.delay(delaySeconds));
                        path.add(Actions.visible(true));
                        float half = fallTime / 2.0f;
                        pieceMoveAnimation2.sequence = Actions.sequence(Actions.delay(half, Actions.alpha(1.0f, half, Interpolation.pow2In)));

                        PieceMoveAnimation.DirectedMove directedMove = new PieceMoveAnimation.DirectedMove();
                        directedMove.setPosition(((float) targetElement.posX) * 76.0f, ((float) targetElement.posY) * 76.0f);
                        directedMove.direction = dropDirection;
                        pieceMoveAnimation2.entries.add(directedMove);
                        // pending gets the off-board start cell, so a piece spawned from above
                        // lands with the downward landing effect.
                        pieceMoveAnimation2.pending.add(new GridPoint2(targetElement.posX + (int) startX, targetElement.posY + (int) startY));
                        pieceMoveAnimation2.elapsed += fallTime + delaySeconds;

                        // The result is ignored because the piece is new; recording the cell stops
                        // it from being moved back into this cell later in the pass.
                        markVisited(fillX, fillY, newElement);
                        if (!movingElements.contains(newElement)) {
                            movingElements.add(newElement);
                        }
                        return true;
                    }
                }
            }
        }
        return filledCell;
    }

    /**
     * Counts pieces of a type on the board plus those of that type in dropElements. With
     * isHardBarrier the board search is limited to the minX..maxX, minY..maxY bounds, otherwise it
     * covers the full width and height.
     */
    public final int countElements(ElementType type, boolean isHardBarrier) {
        int totalCount = 0;
        int startX = isHardBarrier ? this.board.minX : 0;
        int endX = isHardBarrier ? this.board.maxX : this.board.width;
        int startY = isHardBarrier ? this.board.minY : 0;
        int endY = isHardBarrier ? this.board.maxY : this.board.height;
        int foundInCells = ComboResolver.findEntitiesByCode(this.board.cells, type.code, startX, endX, startY, endY).size();
        if (foundInCells > 0) {
            totalCount = foundInCells;
        }
        Iterator movingIterator = this.board.dropElements.iterator();
        while (movingIterator.hasNext()) {
            GameElement movingElement = (GameElement) movingIterator.next();
            if (movingElement != null && movingElement.type == type) {
                totalCount++;
            }
        }
        return totalCount;
    }

    /**
     * Keeps the chosen piece together with its DropGrid so the portal flag can still be read after
     * the random pick.
     */
    public final class SpawnCandidate {
        public final GameElement element;
        public final DropGrid source;

        public SpawnCandidate(GameElement element, DropGrid source) {
            this.element = element;
            this.source = source;
        }
    }

    // Stores each moving element's height relative to the lowest one as its start delay
    public final void computeFallDistances() {
        // One mutable key is reused for every lookup and never stored in a map, so no point is
        // allocated per piece.
        GridPoint2 keyPoint = new GridPoint2();
        HashMap distances = new HashMap();
        ArrayList movingElements = this.board.dropElements;
        int minDistance = Integer.MAX_VALUE;

        Iterator firstIterator = movingElements.iterator();
        while (firstIterator.hasNext()) {
            GameElement movingElement = (GameElement) firstIterator.next();
            GridPoint2 pointKey = keyPoint.set(movingElement.posX, movingElement.posY);
            // chainRemaining is read at the piece's current cell; a cell without an entry counts
            // as 0.
            Integer heightValue = (Integer) this.board.startContext.chainRemaining.get(pointKey);
            int distance = heightValue == null ? 0 : heightValue;
            if (distance < minDistance) {
                minDistance = distance;
            }
            distances.put(movingElement, distance);
        }

        Iterator secondIterator = movingElements.iterator();
        while (secondIterator.hasNext()) {
            GameElement movingElement = (GameElement) secondIterator.next();
            Integer distanceValue = (Integer) distances.get(movingElement);
            int baseScore = distanceValue - minDistance;
            // Example: stored values 5, 3 and 7 give a minimum of 3 and baseScores 2, 0 and 4,
            // unless a piece's isLanded() is true, which forces 0.
            if (movingElement.isLanded()) {
                baseScore = 0;
            }
            movingElement.baseScore = baseScore;
        }
    }

    /**
     * A rule returns a spawn map, or null to leave the choice to the next rule. compareTo
     * subtracts priorities, so sorting puts lower numbers first.
     */
    public class SpawnRule implements Comparable {
        public final int priority;
        public final LevelState2 board;

        public SpawnRule(int priority, LevelState2 state) {
            this.priority = priority;
            this.board = state;
        }

        public Map<String, String> buildSpawnMap(DropStart dropStart) {
            return null;
        }

        @Override
        public final int compareTo(Object other) {
            return this.priority - ((SpawnRule) other).priority;
        }
    }

    /**
     * Keeps the base buildSpawnMap, so it always returns null and never picks anything itself.
     */
    public final class DefaultSpawnRule extends SpawnRule {
        public DefaultSpawnRule(int priority, LevelState2 state) {
            super(priority, state);
        }
    }

    public final class BringDownSpawnRule extends SpawnRule {
        public BringDownSpawnRule(LevelState2 state) {
            super(2, state);
        }

        @Override
        public final Map<String, String> buildSpawnMap(DropStart dropStart) {
            // Acts only while the level's bringDown target exists and is not complete.
            TargetPair targetPair = this.board.levelData.getPassCondition().getTarget(PassConditionType.bringDown.type);
            if (targetPair != null && !targetPair.isComplete()) {
                ElementType type = ElementType.goal;
                int currentCount = FallManager.this.countElements(type, false);
                // Forces a goal piece while progress plus goals present stays below the target and
                // goals present stay under the minimum count. The start must list the goal code,
                // or the level must have no "pointSeeds" layer. Example: target 5, progress 2, one
                // on board, minimum 2: 3 < 5 and 1 < 2, so a goal spawns.
                if (targetPair.progress + currentCount < targetPair.targetCount &&
                        currentCount < this.board.levelData.getGoalMinCount() &&
                        ((dropStart.seeds != null && dropStart.seeds.contains(type.code)) ||
                                !this.board.levelData.hasLayerByPrefix("pointSeeds"))) {
                    HashMap<String, String> spawnData = new HashMap<>();
                    spawnData.put("elements", type.code);
                    return spawnData;
                }
            }
            return null;
        }
    }

    public final class HardBarrierSpawnRule extends SpawnRule {
        public HardBarrierSpawnRule(LevelState2 state) {
            super(3, state);
        }

        @Override
        public final Map<String, String> buildSpawnMap(DropStart dropStart) {
            ElementType type = ElementType.hardDropableBarrier;
            // Forces a hard barrier only at starts that list its code and while fewer than the
            // minimum exist inside the bounded area countElements checks.
            if (dropStart.seeds != null && dropStart.seeds.contains(type.code) &&
                    FallManager.this.countElements(type, true) < this.board.levelData.getHdBarrierMinCount()) {
                HashMap<String, String> spawnData = new HashMap<>();
                spawnData.put("elements", type.code);
                return spawnData;
            }
            return null;
        }
    }

    public final class RandomSpawnRule extends SpawnRule {
        public RandomSpawnRule(LevelState2 state) {
            super(4, state);
        }

        @Override
        public final Map<String, String> buildSpawnMap(DropStart dropStart) {
            Map<String, String> spawnData;
            // First tries magic seeds, skipped when the start has none or the board isFinished.
            // Each seed's magicSpawnData entry must have two values, maximum then current, both
            // above 0.
            if (dropStart.seeds != null && dropStart.seeds.size() > 0 && !this.board.isFinished) {
                Iterator seedIterator = dropStart.seeds.iterator();
                while (seedIterator.hasNext()) {
                    String seedCode = (String) seedIterator.next();
                    Integer[] chance = (Integer[]) this.board.levelData.getMagicSpawnData().get(seedCode);
                    int maxChance = 0;
                    int currentChance = 0;
                    if (chance != null && chance.length == 2) {
                        maxChance = chance[0];
                        currentChance = chance[1];
                    }
                    if (maxChance > 0 && currentChance > 0) {
                        if (ElementType.same.code.equals(seedCode)) {
                            // Spawns when current reaches maximum, otherwise with chance current /
                            // maximum. Example: [10, 3] draws 1 to 10 and succeeds on 1 to 3, so
                            // 30%.
                            if (chance == null || currentChance >= maxChance || MathUtils.random(1, maxChance) <= currentChance) {
                                spawnData = new HashMap<>();
                                spawnData.put("elements", ElementType.same.code);
                                return spawnData;
                            }
                        } else if (MagicType.horizontal.code.equals(seedCode) || MagicType.vertical.code.equals(seedCode) ||
                                MagicType.grid.code.equals(seedCode) || MagicType.help.code.equals(seedCode) || MagicType.Super.code.equals(seedCode)) {
                            if (chance == null || currentChance >= maxChance || MathUtils.random(1, maxChance) <= currentChance) {
                                spawnData = new HashMap<>();
                                // A magic seed produces a randomAll element carrying that magic
                                // code.
                                spawnData.put("elements", ElementType.randomAll.code);
                                spawnData.put("magics", seedCode);
                                return spawnData;
                            }
                        }
                    }
                }
            }

            spawnData = new HashMap<>();
            // The level's chance table is copied, so weights added for this spawn do not change
            // it.
            HashMap chanceMap = new HashMap(this.board.levelData.getElementChance());
            TargetPair targetPair = this.board.levelData.getPassCondition().getTarget(PassConditionType.bringDown.type);
            List<String> dropSources = dropStart.seeds;
            if (targetPair != null && !targetPair.isComplete()) {
                ElementType type = ElementType.goal;
                int currentCount = FallManager.this.countElements(type, false);
                // Same goal test as BringDownSpawnRule but against the maximum count; passing adds
                // the goal to the weighted pool instead of forcing it.
                if (targetPair.progress + currentCount < targetPair.targetCount &&
                        currentCount < this.board.levelData.getGoalMaxCount() &&
                        ((dropSources != null && dropSources.contains(type.code)) ||
                                !this.board.levelData.hasLayerByPrefix("pointSeeds"))) {
                    chanceMap.put(type.code, this.board.levelData.getGoalSpawnRate());
                }
            }
            if (dropSources != null) {
                ElementType type = ElementType.hardDropableBarrier;
                // Hard barriers join the pool only at starts listing their code and while fewer
                // than the maximum exist in the bounded area.
                if (dropSources.contains(type.code) &&
                        FallManager.this.countElements(type, true) < this.board.levelData.getHdBarrierMaxCount()) {
                    chanceMap.put(type.code, this.board.levelData.getHdBarrierSpawnRate());
                }
            }
            // pickWeightedElement picks a key from the weighted table; it is mapped through
            // getElementType back to that type's code.
            spawnData.put("elements", ElementType.getElementType(ElementFactory.pickWeightedElement(chanceMap)).code);
            return spawnData;
        }
    }
}
