/*
 * Finds the first boss, or follower of a boss, that has steps left and whose next drop-graph cell
 * holds a ChainBase element. That block plays a short bump toward the chain and spends one step,
 * and 0.2s later ComboDispatchRunnable explodes the chain cell. Only one pair is handled per call.
 * When no pair exists, control passes straight to stateHolder, so the chain advances only through
 * the explosion on the other path.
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
import app.barrier.ChainBase;
import app.barrier.MoveStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ComboHandler extends BaseHandler {
    /**
     * Looks one cell ahead along the drop graph for this block's key. It returns the element there
     * only if it is a ChainBase, and null when there is no entry, no point or another kind of
     * element.
     */
    public final GameElement findTargetElement(MoveStep block) {
        String key = block.key;
        GridPoint2 point = new GridPoint2(block.posX, block.posY);
        MoveFlow flow = this.state.dropGraphBuilder.getEntryAt(point, key);
        if (flow != null) {
            GridPoint2 next = flow.point;
            if (next != null) {
                GameElement element = LevelState2.getCellAt(this.state.cells, next.x, next.y);
                if (element != null && element instanceof ChainBase) {
                    return element;
                }
            }
        }
        return null;
    }

    @Override
    public final void handle(HandlerChain stateHolder, Map params) {
        Logger.log(ComboHandler.class.getName());
        LevelState2 level = this.state;
        Iterator iterator = ComboResolver.findEntitiesByCode(level.cells, ElementType.boss.code,
                level.minX, level.maxX, level.minY, level.maxY).iterator();
        // Scans bosses in the order findEntitiesByCode returns them. The first boss or follower
        // with steps and a chain ahead wins, and the labelled break leaves both loops at once.
        ComboPair pair;
        search:
        while (true) {
            if (!iterator.hasNext()) {
                pair = null;
                break;
            }
            MoveStep boss = (MoveStep) iterator.next();
            if (boss.steps > 0) {
                GameElement target = findTargetElement(boss);
                if (target != null) {
                    pair = new ComboPair(boss, target);
                    break;
                }
            }
            // Followers are checked whenever the boss did not produce a pair. That includes bosses
            // with zero steps, unlike the mover collection in BossClearHandler.
            List<MoveStep> linked = boss.linked;
            if (linked != null && linked.size() > 0) {
                for (MoveStep follower : boss.linked) {
                    if (follower.steps > 0) {
                        GameElement target = findTargetElement(follower);
                        if (target != null) {
                            pair = new ComboPair(follower, target);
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
            // The bump goes 20 pixels toward the target along the shared row or column. For
            // example, block (4,2) and target (3,2) give (-20, 0). If the cells share neither a
            // row nor a column, the offset stays zero and the bump is invisible.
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
            // Each bump spends one step, with the count floored at zero.
            if (--block.steps < 0) {
                block.steps = 0;
            }
            block.addAction(Actions.sequence(Actions.moveBy(offset.x, offset.y, 0.2F),
                    Actions.moveBy(-offset.x, -offset.y, 0.2F)));
            ArrayList items = new ArrayList<>();
            items.add(AppUtils.listOf(target));
            // The 0.2s delay matches the outward half of the bump, so the chain explodes as the
            // block reaches it.
            DelayAction action = Actions.delay(0.2F, Actions.run(new ComboDispatchRunnable(this, items)));
            this.boardView.addAction(action);
        } else {
            stateHolder.runNext(params);
        }
    }

    public ComboHandler(BoardView boardView) {
        super(boardView);
    }

    /**
     * Holds the block chosen to act and the ChainBase element it found ahead of it.
     */
    public final class ComboPair {
        public final MoveStep block;

        public final GameElement target;

        public ComboPair(MoveStep block, GameElement target) {
            super();
            this.block = block;
            this.target = target;
        }
    }
}
