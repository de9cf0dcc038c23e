/*
 * Fires pending lightning magic one entry per call. It takes the first entry of magicElements,
 * picks the element type the bolt strikes, gathers every board element of that type, draws a bolt
 * to each, and schedules one swap explosion of the source and all targets. collectElementsOfType
 * takes the type from the magic's origin, copying the origin's magic onto every element of that
 * type. Without an origin it uses the most common type on the board. ReleaseEntityTask later sets
 * the priority and runs the explosion; when nothing is pending the chain advances directly.
 */
package game.effects;

import app.actor.AnimationActor;
import app.anim.AppUtils;
import animation.AnimationData;
import app.barrier.MagicBarrier;
import app.barrier.MagicElement;
import app.board.element.ElementFactory;
import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.booster.BoardView;
import app.cache.AnimationCache;
import app.core.GameContext;
import app.magic.SameMagic;
import app.util.Logger;
import app.util.SoundPlayer;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.drive.EffectHelper;
import com.google.common.math.MotionAndGoalHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LightningBoltAction extends BaseHandler {
    /**
     * Returns every element in [minX, maxX) x [minY, maxY) whose type equals the chosen one. As
     * side effects it marks newMagic forceExplode and, when an origin carries magic, puts new
     * magic on elements of that type.
     */
    public ArrayList collectElementsOfType(MagicBarrier newMagic, HashMap cells) {
        int max;

        //有来源元素时取它的类型,否则取盘面上最多的类型
        SameMagic sm = (SameMagic) newMagic.magicSpell;
        newMagic.explodeContext.forceExplode = true;

        //找到所有相同的type
        ElementType type = null;
        if (sm.origin == null) {
            //统计盘面上各类型的数量
            HashMap<ElementType, Integer> typeMap = new HashMap<ElementType, Integer>();
            // Only MagicElement instances are counted, and the upper bounds are excluded.
            for(int y = state.minY; y < state.maxY; y++) {
                for(int x = state.minX; x < state.maxX; x++) {
                    GameElement elem = state.getCellAt(cells, x, y);
                    if (elem != null && elem instanceof MagicElement) {
                        MagicElement me = (MagicElement) elem;

                        Integer count = typeMap.get(me.getType());
                        if (count == null) {
                            count = Integer.valueOf(0);
                        }
                        count = Integer.valueOf(count.intValue() + 1);
                        typeMap.put(me.getType(), count);
                    }
                }
            }
            //挑选最多的那种
            max = 0;
            for (ElementType t : typeMap.keySet()) {
                Integer count = typeMap.get(t);
                // A strict > keeps the first type that reaches the top count in HashMap order, so
                // ties are settled by iteration order. Example: counts {A: 5, B: 5} give whichever
                // of A and B the map yields first.
                if (count.intValue() > max) {
                    max = count.intValue();
                    type = t;
                }
            }
            // With no MagicElement on the board, a type is drawn by weight from the level's
            // element chances.
            if (type == null) {
                String code = ElementFactory.pickWeightedElement(state.levelData.getElementChance());
                type = ElementType.getElementType(code);
            }
        } else {
            type = sm.origin.getType();

            //把来源元素的魔法加到所有同类型元素上
            MagicSpell innerMagic = sm.origin.magicSpell;
            if (innerMagic != null) {
                MagicType mt = innerMagic.getMagicType();
                LevelState2 board = (LevelState2) state.comboResolver.board;
                List<GameElement> elementList = state.comboResolver.findEntitiesByCode(cells, type.code, board.minX, board.maxX, board.minY, board.maxY);
                if (elementList.size() > 0) {
                    for(Iterator it = elementList.iterator(); it.hasNext(); ) {
                        GameElement g = (GameElement) it.next();

                        //直线魔法随机选择横向或纵向
                        MagicSpell ms = null;
                        // Line magic gets a random direction per element; mt is reassigned, but it
                        // stays horizontal or vertical, so later elements take this branch too.
                        if (mt == MagicType.horizontal || mt == MagicType.vertical) {
                            mt = MathUtils.randomBoolean() ? MagicType.horizontal : MagicType.vertical;
                            if (mt == MagicType.horizontal) {
                                ms = MagicFactory.createMagic(MagicType.horizontal);
                            } else {
                                ms = MagicFactory.createMagic(MagicType.vertical);
                            }
                        } else {
                            ms = MagicFactory.createMagic(mt);
                        }

                        g.setMagic(ms);
                        g.onHit();
                    }
                }
            }
        }

        //获取相同的所有对象
        ArrayList<GameElement> linklist = new ArrayList<GameElement>();
        int sx = state.minX;
        int ex = state.maxX;
        int sy = state.minY;
        int ey = state.maxY;
        for(int y = sy; y < ey; y++) {
            for(int x = sx; x < ex; x++) {
                // Cells are looked up with fresh GridPoint2 keys, which libGDX matches by value.
                // Elements just given magic keep their type, so they are included.
                GameElement elem = (GameElement) cells.get(new GridPoint2(x, y));
                if (elem != null && elem.getType() == type) {
                    linklist.add(elem);
                }
            }
        }

        return linklist;
    }

    public LightningBoltAction(BoardView bv) {
        super(bv);
        // ReleaseEntityTask copies this priority into pendingPriority before the explosion runs.
        priority = 140;
    }

    @Override
    public void handle(HandlerChain xstate, Map context) {
        Logger.log(LightningBoltAction.class.getName());

        //产生闪电
        if (state.magicElements.size() > 0) {
            // Handles one pending lightning per call. The chain then continues through the
            // submitted explosion, not xstate.runNext.
            MagicBarrier newMagic = (MagicBarrier) state.magicElements.remove(0);
            newMagic.explodeContext.forceExplode = true;

            ArrayList linklist = collectElementsOfType(newMagic, state.cells);

            //原位置也加入爆炸列表
            ArrayList changeList = new ArrayList();
            // The source's group comes first, and each target then follows as its own one-element
            // group.
            changeList.add(AppUtils.listOf(newMagic));

            float delay = 0.0F;
            //元素爆炸
            if (linklist.size() > 0) {
                //播放声音
                SoundPlayer.play("game/sound.lightning");
                // Bolts run between the same local offset in the source and target actors,
                // converted to stage coordinates.
                Vector2 center = newMagic.localToStageCoordinates(new Vector2(38.0F, 38.0F));

                for (Iterator it = linklist.iterator(); it.hasNext(); ) {
                    GameElement elem = (GameElement) it.next();
                    //显示一个闪电
                    Vector2 crow = elem.localToStageCoordinates(new Vector2(38.0F, 38.0F));
                    float angle = 0.0F;

                    // The angle is in degrees, counterclockwise from +x. Straight vertical and
                    // horizontal cases are handled apart so atan never divides by a zero x
                    // difference.
                    if (crow.x == center.x) {
                        if (crow.y >= center.y) {
                            angle = 90.0F;
                        } else {
                            angle = -90.0F;
                        }
                    } else if (crow.y == center.y) {
                        if (crow.x > center.x) {
                            angle = 0.0F;
                        } else {
                            angle = 180.0F;
                        }
                    } else {
                        // 57.295776 converts radians to degrees. Example: a target 30 right and 30
                        // below gives atan(1) = 45, and since x is greater and y is not, the angle
                        // becomes 360 - 45 = 315.
                        angle = 57.295776F * (float) Math.atan(Math.abs((crow.y - center.y) / (crow.x - center.x)));
                        if (crow.x > center.x) {
                            if (!(crow.y > center.y)) {
                                angle = 360.0F - angle;
                            }
                        } else if (crow.y > center.y) {
                            angle = 180.0F - angle;
                        } else {
                            angle = 180.0F + angle;
                        }
                    }

                    float dist = MotionAndGoalHelpers.distance(center.x, center.y, crow.x, crow.y);

                    //取缓存的闪电动画,没有则创建
                    AnimationCache cache = GameContext.getInstance().animationCache;
                    HashMap animations = cache.animations;
                    // The bolt Animation and its data are built once, cached under one key, and
                    // reused by later bolts.
                    Animation animation = (Animation) animations.get("animation_game/game_lightningAnimation");
                    if (animation == null) {
                        HashMap dataMap = cache.data;
                        AnimationData data = (AnimationData) dataMap.get("animation_game/game_lightningAnimation");
                        if (data == null) {
                            data = (AnimationData) GameContext.getInstance().animations.getData("animation_game/game_lightningAnimation");
                            dataMap.put("animation_game/game_lightningAnimation", data);
                        }
                        if (data.frames == null) {
                            data.frames = AnimationCache.buildFrames(data);
                        }
                        animation = new Animation<>(data.frameDuration, data.frames);
                        if (data.playMode != null) {
                            animation.setPlayMode(data.playMode);
                        }
                        animations.put("animation_game/game_lightningAnimation", animation);
                    }

                    final AnimationActor eff = new AnimationActor();
                    eff.stateTime = 0.0F;
                    eff.animation = animation;
                    eff.looping = true;
                    TextureRegion keyFrame = (TextureRegion) animation.getKeyFrame(0.0F);
                    eff.setSize(keyFrame.getRegionWidth(), keyFrame.getRegionHeight());
                    // Width becomes the bolt length so the frame spans source to target. The
                    // left-middle origin makes the rotation pivot on the source point.
                    eff.setSize(dist, 40.0F);
                    eff.setOrigin(0.0F, eff.getHeight() / 2.0F);
                    eff.setPosition(center.x, center.y - eff.getHeight() / 2.0F);
                    eff.setRotation(angle);

                    this.boardView.getStage().addActor(eff);
                    // Each bolt shows for 1 second, fades over 0.1 seconds, then removes itself.
                    eff.addAction(Actions.sequence(Actions.delay(1.0F), Actions.alpha(0.0F, 0.1F), Actions.removeActor()));

                    EffectHelper.playEffect("game/lightningCircle", "explode", crow.x, crow.y, this.boardView.getStage());
                }

                for(Iterator it = linklist.iterator(); it.hasNext(); ) {
                    GameElement value = (GameElement) it.next();
                    //相同类型的冻结状态要传播
                    if (value.isLocked()) {
                        // Locked targets take the source's genTileWhenExplode, so the frozen state
                        // spreads across the same type.
                        value.explodeContext.genTileWhenExplode = newMagic.explodeContext.genTileWhenExplode;
                    }

                    changeList.add(AppUtils.listOf(value));
                }

                // With targets the explosion waits 0.5 seconds so the bolts are seen first. With
                // none it runs without delay and explodes only the source.
                delay = 0.5F;
            }

            ExplodeInformation ei = state.addSwap(null, null, changeList, true);
            // The chain is not advanced here; it goes on through the explosion that
            // ReleaseEntityTask runs.
            this.boardView.addAction(Actions.delay(delay, Actions.run(new ReleaseEntityTask(this, ei))));
        } else {
            xstate.runNext(context);
        }
    }
}
