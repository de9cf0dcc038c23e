/*
 * A pooled board element that carries an optional magicSpell. Running effects or finishing an
 * update activates the spell and shakes the board for area spells, and finishUpdate also registers
 * Super spells in the level's superElements list. On removal it may put a replacement element into
 * its cell, chosen from the explode context. If the level tracks a goal for its type, it also
 * advances that goal's progress panel and flies an icon along a curved path to the panel.
 * removeFromBoard hands the instance back to the MagicElement pool, and onHit starts the creation
 * animation that matches the spell type.
 */
package app.barrier;

import app.action.MoveAction;
import app.board.element.ElementFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardGroup;
import app.booster.BoardView;
import app.core.GameContext;
import game.element.MagicElementActor;
import app.game.roles.CallbackRunnable;
import app.game.roles.FlyingElement;
import app.game.roles.RolePanel;
import app.game.roles.TrailState;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.match3.core.entity.ExplodeContext;
import com.google.android.gms.internal.ads.PieceRenderer;
import com.google.android.gms.internal.drive.EffectHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class MagicElement extends MagicBase implements Pool.Poolable {
    /**
     * Pools.get builds a reflection pool, which needs this no-argument constructor to create fresh
     * instances.
     */
    public MagicElement() {
    }

    /**
     * horizontal, vertical and help are absent from this list, so those spells never shake the
     * board.
     */
    public static boolean isAreaMagic(MagicType t) {
        return t == MagicType.grid ||
                t == MagicType.onceGrid ||
                t == MagicType.cross ||
                t == MagicType.bigCross ||
                t == MagicType.bigGrid ||
                t == MagicType.Super;
    }

    public MagicElement(int col, int row, ElementType type, BoardView board) {
        super(col, row, type, board);
    }

    @Override
    public final void runEffects() {
        super.runEffects();

        // A plain element has no spell, and then nothing is activated.
        if (magicSpell != null) {
            magicSpell.activate(getStage());
            if (isAreaMagic(magicSpell.getMagicType())) {
                board2.shakeContainer();
            }
        }
    }

    @Override
    public final void finishUpdate() {
        super.finishUpdate();

        if (magicSpell != null) {
            magicSpell.activate(getStage());
            if (isAreaMagic(magicSpell.getMagicType())) {
                board2.shakeContainer();
            }

            // The contains check stops the same element from being listed twice when finishUpdate
            // runs for it more than once.
            if (magicSpell.getMagicType() == MagicType.Super && !context.superElements.contains(this)) {
                context.superElements.add(this);
            }
        }
    }

    @Override
    public final void onDragStart() {
        // scored is true while the element is being dragged; onDragEnd and reset both clear it.
        scored = true;
    }

    @Override
    public final void onDragEnd() {
        scored = false;
    }

    @Override
    public final void initRenderer() {
        sprite = new MagicElementActor(this);
    }

    @Override
    public final boolean canSwapHorizontal() {
        // Grid and Super spells pin the element in place; having no spell, or any other spell
        // type, allows the horizontal swap.
        return magicSpell == null ||
                (magicSpell.getMagicType() != MagicType.grid && magicSpell.getMagicType() != MagicType.Super);
    }

    @Override
    public final boolean canMoveDown() {
        // The same rule as for horizontal swaps: grid and Super spells block falling.
        return magicSpell == null ||
                (magicSpell.getMagicType() != MagicType.grid && magicSpell.getMagicType() != MagicType.Super);
    }

    @Override
    public final void onUpdateEnd() {
        Vector2 position = new Vector2(getWidth() / 2, getHeight() / 2);
        position = localToStageCoordinates(position);
        float effectX = position.x;
        float effectY = position.y;

        // Without a stage or a root group there is nowhere to add the explosion animation, so it
        // is skipped.
        Stage stage = getStage();
        if (stage == null)
            return;
        Group root = stage.getRoot();
        if (root == null)
            return;

        {
            Actor effect = GameContext.getInstance().animations.create("animation_element/ele_explode", false);
            effect.setPosition(effectX, effectY, 1);
            root.addActor(effect);
        }
    }

    @Override
    public final void removeFromBoard() {
        super.removeFromBoard();
        // Freeing calls reset through Pool.Poolable, and the pool may hand this instance out
        // again, so it must not be used after removal.
        Pools.get(MagicElement.class).free(this);
    }

    @Override
    public final void onRemove() {
        // Inactive elements skip both the replacement and the goal tracking.
        if (!active) return;
        ExplodeContext ex = explodeContext;
        MagicType createMagic = ex.createMagicType;
        ElementType createElement = ex.createElementType;
        // A magic to create takes priority over an element to create. The new element keeps this
        // element's type code plus the magic code, is written into both the state cell and the
        // grid layer, and onHit starts its creation animation.
        if (createMagic != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("elements", type.code);
            params.put("magics", createMagic.code);
            GameElement newEl = ElementFactory.createElement(posX, posY, params, board2);

            board2.state.putCell(posX, posY, newEl);
            board2.gridLayer.addElement(newEl);
            newEl.onHit();

            playEffect("wave");

            // The sound depends on the created magic: grid and help each have their own, and every
            // other magic shares the generic sound.
            if (createMagic == MagicType.grid) {
                SoundPlayer.play("game/sound.create.super.grid");
            } else if (createMagic == MagicType.help) {
                SoundPlayer.play("game/sound.create.super.help");
            } else {
                SoundPlayer.play("game/sound.create.super.element");
            }
        } else if (createElement != null) {
            playEffect("wave");

            HashMap<String, String> params = new HashMap<>();
            params.put("elements", createElement.code);

            GameElement newEl = ElementFactory.createElement(posX, posY, params, board2);

            board2.state.putCell(posX, posY, newEl);
            board2.gridLayer.addElement(newEl);
            newEl.onHit();

            // Only "same" has a sound of its own here; other created element types play none.
            if (createElement == ElementType.same) {
                SoundPlayer.play("game/sound.create.super.same");
            }
        }

        LevelState2 levelState2 = context;
        // Goal tracking is skipped once the level is finished and while it is animating.
        if (!levelState2.isFinished && !levelState2.isAnimating) {
            String tile = type.code;
            // Only types that the level data reports through hasPartner count toward a goal panel.
            if (levelState2.levelData.hasPartner(tile)) {
                BoardGroup boardGroup2 = board2.screen.levelInfo;
                ElementType tile2 = type;
                RolePanel progressBar = (RolePanel) boardGroup2.tileMap.get(tile2.code);
                if (progressBar != null) {
                    // Progress is clamped at the goal; for example, with goal 10 and progress 10,
                    // the increment gives 11, which is cut back to 10.
                    ++progressBar.progress;
                    if (progressBar.progress > progressBar.goal) {
                        progressBar.progress = progressBar.goal;
                    }
                    progressBar.refreshProgress();
                }

                LevelState2 levelState22 = boardGroup2.board;
                // Each type code is recorded in collectedCodes at most once.
                if (!levelState22.collectedCodes.contains(tile2.code)) {
                    levelState22.collectedCodes.add(tile2.code);
                }

                Vector2 options4 = board2.gridToStage(posX, posY);

                BoardGroup boardGroup = board2.screen.levelInfo;
                ElementType tile22 = type;
                RolePanel panel = (RolePanel) boardGroup.tileMap.get(tile22.code);
                Vector2 progressBar2;
                // The destination is the center of the panel's icon in stage coordinates; with no
                // panel it falls back to the stage origin (0, 0).
                if (panel != null) {
                    Actor icon = panel.widgets.img;
                    progressBar2 = icon.localToStageCoordinates(
                            new Vector2(panel.widgets.img.getWidth() / 2, panel.widgets.img.getHeight() / 2));
                } else {
                    progressBar2 = new Vector2();
                }

                ElementType tile24 = type;
                FlyingElement flyingElement = new FlyingElement();
                flyingElement.startColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
                flyingElement.endColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
                flyingElement.trail = new Array<>();
                flyingElement.trailTime = 0.0f;
                flyingElement.trailDelay = 0.0f;
                flyingElement.trailState = new TrailState();
                Actor image = GameContext.getInstance().assets.createImage(tile24.imageName);
                image.setSize(76.0f, 76.0f);
                image.setOrigin(1);
                flyingElement.setSize(image.getWidth(), image.getHeight());
                flyingElement.addActor(image);

                flyingElement.setOrigin(1);
                Vector2 flyDestination = progressBar2;
                // progressBar2 and flyDestination are the same object, so this shift of half the
                // flyer's 76 by 76 size, that is -38 on each axis, also moves the path's end
                // point.
                progressBar2.add(-flyingElement.getWidth() / 2, -flyingElement.getHeight() / 2);
                flyingElement.setPosition(options4.x, options4.y, 1);
                board2.getStage().addActor(flyingElement);

                float num = 3;

                // The flight is split into thirds; for example, from (100, 100) to (400, 700)
                // gives steps of gapX 100 and gapY 200.
                float gapX = (flyDestination.x - options4.x) / num;
                float gapY = (flyDestination.y - options4.y) / num;

                float offset = androidx.fragment.app.OffsetMath.scaleAndAdd(gapX, 2.0f, options4.x, 15.0f);
                ArrayList<Vector2> sequence = new ArrayList<>();
                sequence.add(options4); // origin
                sequence.add(options4); // origin
                // The first bend sits one third of the way along, moved 15 left in x. The second
                // sits two thirds of the way along in y, with its x taken from the offset helper.
                sequence.add(new Vector2(options4.x + gapX - 15, options4.y + gapY));
                sequence.add(new Vector2(offset, options4.y + gapY * 2));
                sequence.add(flyDestination);
                sequence.add(flyDestination);
                Interpolation.Pow pow2 = Interpolation.pow2;
                MoveAction moveAction = (MoveAction) EffectHelper.obtainAction(MoveAction.class);
                moveAction.path = sequence;
                // The 0.7 second move with pow2 easing runs alongside a 0.7 second scale to 0.8,
                // so the icon shrinks over the whole flight.
                moveAction.setDuration(0.7f);
                moveAction.offset = 0.0f;
                moveAction.rotate = false;
                moveAction.setInterpolation(pow2);

                RunnableAction action = Actions.run(new ValueRunnable(0));
                // The icon first drops by a random 30 to 50 pixels in 0.2 seconds and pauses 0.2
                // seconds. It then runs the callback, flies and shrinks for 0.7 seconds, runs the
                // ValueRunnable and removes itself, about 1.1 seconds in all.
                float distance = MathUtils.random(30, 50);
                CallbackRunnable callbackRunnable = new CallbackRunnable(4, flyingElement);
                flyingElement.addAction(Actions.sequence(
                        Actions.moveBy(0.0f, -distance, 0.2f),
                        Actions.delay(0.2f),
                        Actions.run(callbackRunnable),
                        Actions.parallel(moveAction, Actions.scaleTo(0.8f, 0.8f, 0.7f)),
                        action,
                        Actions.removeActor()));
            }
        }
    }

    @Override
    public final void reset() {
        // Everything a pooled instance could carry into its next use is cleared, including pending
        // moves in pieceMoveAnimation.
        clearActions();
        clearListeners();
        setVisible(true);
        magicSpell = null;
        this.frost = null;
        this.lock = null;
        this.covering = null;
        this.ice = null;
        // Full alpha and unit scale keep a reused instance from starting faded or shrunk by an
        // earlier animation.
        getColor().a = 1.0F;
        this.scored = false;
        this.setScale(1.0F);
        this.pieceMoveAnimation.entries.clear();
        this.pieceMoveAnimation.pending.clear();
        this.pieceMoveAnimation.elapsed = 0.0F;
        this.pieceMoveAnimation.sequence = null;
        this.pieceMoveAnimation.path.clear();
    }

    @Override
    public final int computeScore() {
        int score = super.computeScore();
        // The bonus depends on the created magic: same adds 100, grid 80, help 60 and any other
        // magic 40. For example, a base of 50 with grid scores 130; with no created magic the base
        // score stands.
        MagicType createMagic = explodeContext.createMagicType;
        if (createMagic != null) {
            if (createMagic == MagicType.same) {
                score += 100;
            } else if (createMagic == MagicType.grid) {
                score += 80;
            } else if (createMagic == MagicType.help) {
                score += 60;
            } else {
                score += 40;
            }
        }
        return score;
    }

    @Override
    public final void updateScore() {
        score = computeScore();
    }

    @Override
    public final GameElement copy() {
        // The copy is built directly with new, not taken from the pool.
        MagicElement magic = new MagicElement(posX, posY, type, board2);
        copyEffects(this, magic);
        return magic;
    }

    @Override
    public final void onHit() {
        // The sprite's piece must have a magicSpell. Each supported type lazily creates its
        // sprite, plays the create animation and queues its idle animation; grid passes true where
        // the others pass false. Spell types that are not handled, such as cross or bigGrid, get
        // no animation here.
        PieceRenderer a = sprite;
        if (a != null) {
            MagicElementActor a2 = (MagicElementActor) a;
            GameElement c = a2.piece;
            if (c.magicSpell.getMagicType() == MagicType.horizontal) {
                if (a2.horizontalSprite == null) {
                    a2.createHorizontalSprite();
                }
                a2.horizontalSprite.setAnimation("createH", false);
                a2.horizontalSprite.addAnimation("idleH");
            } else {
                GameElement c2 = a2.piece;
                if (c2.magicSpell.getMagicType() == MagicType.vertical) {
                    if (a2.verticalSprite == null) {
                        a2.createVerticalSprite();
                    }
                    a2.verticalSprite.setAnimation("createV", false);
                    a2.verticalSprite.addAnimation("idleV");
                } else {
                    GameElement c3 = a2.piece;
                    if (c3.magicSpell.getMagicType() == MagicType.grid) {
                        if (a2.gridSprite == null) {
                            a2.createGridSprite();
                        }
                        a2.gridSprite.setAnimation("create", true);
                        a2.gridSprite.addAnimation("idle");
                    } else {
                        GameElement c4 = a2.piece;
                        if (c4.magicSpell.getMagicType() == MagicType.onceGrid) {
                            if (a2.onceGridSprite == null) {
                                a2.createOnceGridSprite();
                            }
                            a2.onceGridSprite.setAnimation("create", false);
                            a2.onceGridSprite.addAnimation("idle2");
                        } else {
                            GameElement c5 = a2.piece;
                            if (c5.magicSpell.getMagicType() == MagicType.Super) {
                                if (a2.superSprite == null) {
                                    a2.createSuperSprite();
                                }
                                a2.superSprite.setAnimation("create", false);
                                a2.superSprite.addAnimation("idle");
                            } else {
                                GameElement c6 = a2.piece;
                                if (c6.magicSpell.getMagicType() == MagicType.help) {
                                    if (a2.helperSprite == null) {
                                        a2.createHelperSprite();
                                    }
                                    a2.helperSprite.setAnimation("create", false);
                                    a2.helperSprite.addAnimation("idle");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
