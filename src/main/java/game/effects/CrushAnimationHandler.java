/*
 * Turns the helper-to-target map left in state.crushTargets into explosions. Each helper holder is
 * moved onto its target, runs a MagicExplodeRunnable there, fades out and is removed. Meanwhile
 * the target and any cells its helper's magic reaches are tagged with that magic and gathered as
 * one-element groups. Once every pair is queued, the map is cleared and a ListSpawnRunnable,
 * delayed to match the move, submits the gathered groups as one explosion swap.
 */
package game.effects;

import app.anim.AppUtils;
import app.board2.ElementHolderGroup;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.board2.MagicSpell;
import app.board.element.MagicFactory;
import app.magic.HelperMagic;
import app.spine.SpineActor;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CrushAnimationHandler extends BaseHandler {
    public CrushAnimationHandler(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final void handle(HandlerChain chain, Map ctx) {
        Logger.log(CrushAnimationHandler.class.getName());
        // chain.runNext is called only when there are no crush targets. Otherwise the flow goes on
        // through the delayed swap.
        if (this.state.crushTargets != null && this.state.crushTargets.size() > 0) {
            ArrayList explodeElements = new ArrayList();
            Iterator iterator = this.state.crushTargets.keySet().iterator();

            while(iterator.hasNext()) {
                ElementHolderGroup holder = (ElementHolderGroup)iterator.next();
                GameElement target = (GameElement)this.state.crushTargets.get(holder);
                SpineActor effect = holder.element;
                Vector2 targetPos = this.boardView.gridToStage(target.posX, target.posY);
                // Pending actions on the holder are dropped, so the move below is the only thing
                // positioning it.
                holder.clearActions();
                HelperMagic helperMagic = holder.magic;
                MagicExplodeRunnable exploder = new MagicExplodeRunnable(this, effect, helperMagic, target);
                // The timeline for each holder is a 0.2 s move, the explode call, a 0.4 s hold, a
                // 0.1 s fade and then removal, 0.7 s in all.
                holder.addAction(Actions.sequence(Actions.moveTo(targetPos.x, targetPos.y, 0.2F), Actions.run(exploder), Actions.delay(0.4F), Actions.alpha(0.0F, 0.1F), Actions.removeActor()));
                target.explodeContext.relatedMagics.add(helperMagic);
                explodeElements.add(AppUtils.listOf(target));
                if (helperMagic.magicType != null) {
                    MagicSpell magic = MagicFactory.createMagic(helperMagic.magicType);
                    List<GridPoint2> points = magic.findTargets(this.state.cells, target, this.state);
                    if (points != null && points.size() > 0) {
                        for (GridPoint2 point : points) {
                            GameElement el = LevelState2.getCellAt(this.state.cells, point.x, point.y);
                            // Only movable cells not already gathered are added, so a cell hit by
                            // two helpers' magics explodes once and lists only the first magic
                            // that reached it.
                            if (el != null && el.isMovable() && !AppUtils.containsInGroups(explodeElements, el)) {
                                el.explodeContext.relatedMagics.add(helperMagic);
                                explodeElements.add(AppUtils.listOf(el));
                                // A locked cell hit by a flying helper is marked to generate a
                                // tile when it explodes; the same rule is applied to the target
                                // itself after this scan.
                                if (helperMagic.flying && el.isLocked()) {
                                    el.explodeContext.genTileWhenExplode = true;
                                }
                            }
                        }
                    }
                }

                if (helperMagic.flying && target.isLocked()) {
                    target.explodeContext.genTileWhenExplode = true;
                }
            }

            // Cleared so the next call passes straight through to chain.runNext.
            this.state.crushTargets = null;
            // The 0.2 s delay equals the move duration, so the swap is submitted as the holders
            // arrive.
            this.boardView.addAction(Actions.delay(0.2F, Actions.run(new ListSpawnRunnable(this, explodeElements))));
        } else {
            chain.runNext(ctx);
        }

    }
}
