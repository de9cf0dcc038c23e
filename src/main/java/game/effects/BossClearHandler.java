/*
 * Moves bosses and their followers along the drop graph and force-explodes every non-mover cell
 * they pass over, in one pass per call. Movers are collected first, then each gets a path. Each
 * path then becomes two parallel action sequences: one moves the mover's actor, and one on the
 * board view runs a per-cell callback every 0.2s. Movers that end on a destination are unlinked
 * from their group or cleared from the cell map, and their actor is removed. All passed cells are
 * then handed to the swap controller as a single explosion.
 */
package game.effects;

import com.android.billingclient.api.BossStepRunnable;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.enums.ElementType;
import app.anim.AppUtils;
import app.util.Logger;
import app.board.ChildActorGroup;
import app.booster.BoardView;
import app.booster.ComboResolver;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.barrier.ChainBase;
import app.barrier.MoveStep;
import app.barrier.TakeHomeTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 보스 이동 처리
 */
public final class BossClearHandler extends BaseHandler {
    public ChildActorGroup effectGroup;

    /**
     * Moves every boss that has steps left, together with its followers, along its path, and
     * force-explodes what it passes. There are three outcomes: an explosion is started; a mover
     * animated but nothing exploded, so the chain goes on through finisher; or nothing moved, so control
     * passes to stateHolder.
     */
    @Override
    public final void handle(HandlerChain stateHolder, Map params) {
        // Set to 1 once any mover gets a non-empty path and is animated. It only matters when
        // nothing was queued to explode, where it sends control to finisher instead of
        // stateHolder.
        int runOnce = 0;
        Logger.log(BossClearHandler.class.getName());
        LevelState2 level = this.state;
        ArrayList bosses = ComboResolver.findEntitiesByCode(level.cells, ElementType.boss.code,
                level.minX, level.maxX, level.minY, level.maxY);
        ArrayList movers = new ArrayList<>();
        for (GameElement element : (ArrayList<GameElement>) bosses) {
            MoveStep boss = (MoveStep) element;
            // A boss with no steps left is skipped together with its whole follower list, even
            // followers that still have steps. Followers are only gathered through a boss that is
            // moving.
            if (boss.steps > 0) {
                movers.add(boss);
                List<MoveStep> linked = boss.linked;
                if (linked != null && linked.size() > 0) {
                    for (MoveStep follower : boss.linked) {
                        if (follower.steps > 0) {
                            movers.add(follower);
                        }
                    }
                }
            }
        }
        BoardView view = this.boardView;
        ArrayList explodeItems;
        if (movers.size() > 0) {
            // 이동체별로 이동할 경로를 모은다
            HashMap paths = new HashMap<>();
            for (MoveStep mover : (ArrayList<MoveStep>) movers) {
                int steps = mover.steps;
                String key = mover.key;
                GridPoint2 point = new GridPoint2(mover.posX, mover.posY);
                ArrayList path = new ArrayList<>();
                // Walks at most steps cells along dropGraphBuilder entries keyed by the mover's
                // key. It stops before a ChainBase or an iced cell, so a blocker is never entered.
                // If a lookup gives no flow or no point, that iteration adds nothing and point
                // stays put. For example, with steps 3 and the second cell iced, the path holds
                // one point.
                for (int i = 0; i < steps; i++) {
                    MoveFlow flow = this.state.dropGraphBuilder.getEntryAt(point, key);
                    if (flow != null) {
                        GridPoint2 next = flow.point;
                        if (next != null) {
                            GameElement blocker = LevelState2.getCellAt(this.state.cells, next.x, next.y);
                            if (blocker != null && (blocker instanceof ChainBase || blocker.ice != null)) {
                                break;
                            }
                            path.add(next);
                            point = next;
                        }
                    }
                }
                // A mover blocked on its first step gets no entry, so it is neither animated nor
                // counted in runOnce.
                if (path.size() > 0) {
                    paths.put(mover, path);
                }
            }
            if (paths.size() > 0) {
                explodeItems = new ArrayList<>();
                runOnce = 0;
                for (MoveStep mover : (Set<MoveStep>) paths.keySet()) {
                    List path = (List) paths.get(mover);
                    if (path != null && path.size() > 0) {
                        // moveAction runs on the mover's actor. stepAction runs on the board view
                        // and fires BossStepRunnable at each cell, with 0.2s delays that keep pace
                        // with the 0.2s moves.
                        ParallelAction moveAction = Actions.sequence();
                        ParallelAction stepAction = Actions.sequence();
                        for (int i = 0; i < path.size(); i++) {
                            GridPoint2 point = (GridPoint2) path.get(i);
                            // Cells are 76 pixels apart, so cell (3,5) is at (228, 380).
                            moveAction.addAction(Actions.moveTo(point.x * 76.0F, point.y * 76.0F, 0.2F));
                            // Steps are spent while the actions are built, not when they play, one
                            // per path cell and never below zero. Since path.size() never exceeds
                            // steps, a full path leaves the mover at zero.
                            if (--mover.steps < 0) {
                                mover.steps = 0;
                            }
                            stepAction.addAction(Actions.sequence(Actions.run(new BossStepRunnable(this, mover, point)),
                                    Actions.delay(0.2F)));
                        }
                        GridPoint2 last = (GridPoint2) path.get(path.size() - 1);
                        GameElement lastCell = LevelState2.getCellAt(this.state.cells, last.x, last.y);
                        // A mover whose path ends on a destination shrinks to nothing after its
                        // last move. Its step sequence then ends with BossArrivalRunnable at that
                        // cell.
                        if (lastCell != null && lastCell.type == ElementType.destination) {
                            moveAction.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F)));
                            stepAction.addAction(Actions.run(new BossArrivalRunnable(this, mover, last)));
                        }
                        mover.addAction(moveAction);
                        boardView.addAction(stepAction);
                        // 지나간 칸의 요소는 강제로 터뜨린다
                        for (GridPoint2 point : (List<GridPoint2>) path) {
                            // Cells are read from the current cell map before any animation plays.
                            // Other MoveStep elements on the path are left alone.
                            GameElement passed = LevelState2.getCellAt(this.state.cells, point.x, point.y);
                            if (passed != null && !(passed instanceof MoveStep)) {
                                passed.explodeContext.forceExplode = true;
                                passed.explodeContext.cannotNearbySelectChickElement = true;
                                if (passed instanceof TakeHomeTarget) {
                                    // A destination the mover passes through records that mover as
                                    // a related element of its explosion.
                                    passed.explodeContext.nearbyRelatedElements.add(mover);
                                }
                                // Each passed element goes in as its own single-element group, so
                                // it explodes independently of its neighbours.
                                explodeItems.add(AppUtils.listOf(passed));
                            }
                        }
                        GridPoint2 end = (GridPoint2) path.get(path.size() - 1);
                        GameElement endCell = LevelState2.getCellAt(this.state.cells, end.x, end.y);
                        if (endCell != null && endCell.type == ElementType.destination) {
                            List<MoveStep> linked = mover.linked;
                            // A mover that is part of a group, as leader or follower, needs its
                            // links repaired. A lone mover just has its cell cleared.
                            if (linked != null && linked.size() != 0 || mover.parent != null) {
                                MoveStep parent = mover.parent;
                                // A follower that arrives is removed from its leader's list and
                                // loses its parent. The leader keeps its other followers.
                                if (parent != null) {
                                    List<MoveStep> siblings = parent.linked;
                                    if (siblings != null) {
                                        siblings.remove(mover);
                                    }
                                    mover.parent = null;
                                } else {
                                    List<MoveStep> followers = mover.linked;
                                    if (followers != null && followers.size() >= 0) {
                                        // 첫 번째 추종자를 새 선두로 올린다
                                        List<MoveStep> rest = mover.linked;
                                        // When the leader arrives, the remaining followers, still
                                        // in the same list object, become the new leader's
                                        // followers. Each of them is re-pointed to the new leader,
                                        // and the new leader is written into the cell map at its
                                        // own position.
                                        MoveStep leader = rest.remove(0);
                                        leader.linked = rest;
                                        leader.parent = null;
                                        Iterator<MoveStep> iterator = rest.iterator();
                                        while (iterator.hasNext()) {
                                            iterator.next().parent = leader;
                                        }
                                        this.state.putCell(leader.posX, leader.posY, leader);
                                    }
                                }
                            } else {
                                // Clears the cell at the mover's stored posX/posY, which this
                                // method does not update while moving it.
                                this.state.putCell(mover.posX, mover.posY, null);
                            }
                            // Actor removal waits 0.2s per cell plus the 0.1s shrink, so a 4-cell
                            // path removes it after 0.9s.
                            mover.addAction(Actions.delay(path.size() * 0.2F + 0.1F, Actions.removeActor()));
                        } else {
                            // A mover that did not arrive records its final path cell in cell;
                            // posX/posY are left as they were.
                            mover.cell = (GridPoint2) path.get(path.size() - 1);
                        }
                        runOnce = 1;
                    }
                }
            } else {
                explodeItems = null;
            }
        } else {
            explodeItems = null;
        }

        if (explodeItems != null && explodeItems.size() > 0) {
            // All forced cells go to addSwap in one call, with no swapped pair, and the swap
            // controller explodes them together.
            ExplodeInformation info = this.state.addSwap(null, null, explodeItems, true);
            boardView.swapController.explode2(info);
        } else if (runOnce != 0) {
            this.finisher.runNext(params);
        } else {
            stateHolder.runNext(params);
        }
    }

    public BossClearHandler(BoardView boardView) {
        super(boardView);
    }
}
