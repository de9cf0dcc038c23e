/*
 * Finds the first boss, or follower of a boss, with steps left whose next drop-graph cell holds an
 * element with ice. That block bumps toward the cell and spends one step. The target is flagged
 * with cannotNearbySelectChickElement, and 0.2s later ComboChainRunnable explodes it. One pair at
 * most is handled per call. If none is found, control passes to stateHolder.
 */
package game.effects;

import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.enums.ElementType;
import app.anim.AppUtils;
import app.util.Logger;
import app.util.SoundPlayer;
import app.booster.BoardView;
import app.booster.ComboResolver;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.barrier.MoveStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SpecialComboHandler extends BaseHandler {
    /**
     * Checks the single cell reached by this block's drop-graph entry. It returns the element
     * there only when its ice is set, and null when there is no entry, no point, or no ice.
     */
    public final GameElement findSpecialTarget(MoveStep block) {
        String key = block.key;
        GridPoint2 point = new GridPoint2(block.posX, block.posY);
        MoveFlow flow = this.state.dropGraphBuilder.getEntryAt(point, key);
        if (flow != null) {
            GridPoint2 next = flow.point;
            if (next != null) {
                GameElement element = LevelState2.getCellAt(this.state.cells, next.x, next.y);
                if (element != null && element.ice != null) {
                    return element;
                }
            }
        }
        return null;
    }

    @Override
    public final void handle(HandlerChain stateHolder, Map params) {
        Logger.log(SpecialComboHandler.class.getName());
        LevelState2 level = this.state;
        Iterator iterator = ComboResolver.findEntitiesByCode(level.cells, ElementType.boss.code,
                level.minX, level.maxX, level.minY, level.maxY).iterator();
        // The search order is bosses in findEntitiesByCode order, each boss before its followers.
        // The first match ends both loops through the search label.
        SpecialComboPair pair;
        search:
        while (true) {
            if (!iterator.hasNext()) {
                pair = null;
                break;
            }
            MoveStep boss = (MoveStep) iterator.next();
            if (boss.steps > 0) {
                GameElement target = findSpecialTarget(boss);
                if (target != null) {
                    pair = new SpecialComboPair(boss, target);
                    break;
                }
            }
            // A boss with zero steps, or with steps but no iced cell ahead, still has its
            // followers examined.
            List<MoveStep> linked = boss.linked;
            if (linked != null && linked.size() > 0) {
                for (MoveStep follower : boss.linked) {
                    if (follower.steps > 0) {
                        GameElement target = findSpecialTarget(follower);
                        if (target != null) {
                            pair = new SpecialComboPair(follower, target);
                            break search;
                        }
                    }
                }
            }
        }

        if (pair != null) {
            // 대상 쪽으로 살짝 밀었다가 되돌아오는 연출
            Vector2 offset = new Vector2();
            GameElement target = pair.target;
            int targetY = target.posY;
            MoveStep block = pair.block;
            int blockY = block.posY;
            // The offset is 20 pixels toward the target on a shared row or column. Block (2,5)
            // with target (2,6) gives (0, 20); cells that share neither stay at zero offset.
            if (targetY == blockY) {
                if (target.posX < block.posX) {
                    offset.set(-20.0F, 0.0F);
                } else {
                    offset.set(20.0F, 0.0F);
                }
            } else if (target.posX == block.posX) {
                if (targetY < blockY) {
                    offset.set(0.0F, -20.0F);
                } else {
                    offset.set(0.0F, 20.0F);
                }
            }

            SoundPlayer.play("game/sound.combo.1");
            // One step is spent per bump and the count never drops below zero.
            if (--block.steps < 0) {
                block.steps = 0;
            }
            block.addAction(Actions.sequence(Actions.moveBy(offset.x, offset.y, 0.2F),
                    Actions.moveBy(-offset.x, -offset.y, 0.2F)));
            ArrayList items = new ArrayList<>();
            // The flag is set before the explosion is queued, so it is already in place when
            // addSwap runs 0.2s later.
            target.explodeContext.cannotNearbySelectChickElement = true;
            items.add(AppUtils.listOf(target));
            DelayAction action = Actions.delay(0.2F, Actions.run(new ComboChainRunnable(this, items)));
            this.boardView.addAction(action);
        } else {
            stateHolder.runNext(params);
        }
    }

    public SpecialComboHandler(BoardView boardView) {
        super(boardView);
    }

    /**
     * Pairs the acting block with the iced element found directly ahead of it.
     */
    public final class SpecialComboPair {
        public final MoveStep block;

        public final GameElement target;

        public SpecialComboPair(MoveStep block, GameElement target) {
            super();
            this.block = block;
            this.target = target;
        }
    }
}
