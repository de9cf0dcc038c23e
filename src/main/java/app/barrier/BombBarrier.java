/*
 * Bomb barrier that counts down a stage value as it is hit and releases its magic only at one
 * stage. runEffects resets explodeStage to 0 and finishUpdate lowers it by one per hit. isFixed,
 * canMoveDown, getMagic and the effect chosen in onUpdateEnd all read that same value, so the
 * order of these calls decides what the element does next. It is drawn by a four-state actor that
 * is given this element and one texture per bombBarrier variant.
 */
package app.barrier;

import app.board2.GameElement;
import app.board2.MagicSpell;
import app.booster.BoardView;
import app.core.GameContext;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.internal.drive.EffectHelper;
import game.element.FourStateTextureActor;

public final class BombBarrier extends GameElement {
    /**
     * Countdown read by isFixed, canMoveDown, getMagic and onUpdateEnd; at value 1 the element is
     * fixed and may release its magic.
     */
    public int explodeStage;

    @Override
    public final void runEffects() {
        // The reset happens before super.runEffects, so anything the parent does already sees
        // stage 0.
        this.explodeStage = 0;
        super.runEffects();
    }

    @Override
    public final void finishUpdate() {
        // Lowered before the parent finishUpdate runs; e.g. stage 2 becomes 1, after which isFixed
        // is true and getMagic no longer returns null.
        this.explodeStage--;
        super.finishUpdate();
    }

    @Override
    public final float getDelay() {
        return 0.6f;
    }

    @Override
    public final ElementType getType() {
        // Always reports bombBarrier, whatever type was passed to the constructor.
        return ElementType.bombBarrier;
    }

    @Override
    public final boolean isFixed() {
        return this.explodeStage == 1;
    }

    @Override
    public final boolean canMoveDown() {
        // Falling is allowed at stage 1 or below, including 0 and negative values; e.g. stage 3
        // keeps it in place.
        return this.explodeStage <= 1;
    }

    @Override
    public final void initRenderer() {
        final FourStateTextureActor actor = new FourStateTextureActor(this);
        // The actor is given this element as elementState alongside the four textures, one per
        // bombBarrier variant.
        actor.elementState = this;
        actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.bombBarrier.imageName);
        actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.bombBarrier2.imageName);
        actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.bombBarrier3.imageName);
        actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.bombBarrier4.imageName);
        this.sprite = actor;
    }

    @Override
    public final boolean canTarget(final GameElement element) {
        return true;
    }

    @Override
    public final void onUpdateEnd() {
        final String animation;
        // Stages 0, 1 and 2 map to explode1, explode2 and explode3; every other value, including
        // negatives after further decrements, falls through to explode4.
        if (this.explodeStage == 0) {
            animation = "explode1";
        } else if (this.explodeStage == 1) {
            animation = "explode2";
        } else if (this.explodeStage == 2) {
            animation = "explode3";
        } else {
            animation = "explode4";
        }
        // the effect is placed at the element's centre on the stage
        final Vector2 pos = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() / 2.0f));
        final Stage stage = this.board2.getStage();
        // When the board has no stage, no effect is played.
        if (stage != null) {
            EffectHelper.playEffect("game/eleBombBarrier", null, animation, pos.x, pos.y, stage.getRoot());
        }
    }

    @Override
    public final MagicSpell getMagic() {
        // Magic is released only at stage 1, unless the explode context forces it or marks it as a
        // booster explosion.
        if (this.explodeStage != 1 && !this.explodeContext.forceExplode && !this.explodeContext.boosterExplode) {
            return null;
        }

        return super.getMagic();
    }

    @Override
    public final GameElement copy() {
        // Built with the board-less constructor and attached afterwards, then explodeStage is
        // carried over so the copy resumes the same countdown.
        final BombBarrier copy = new BombBarrier(this.posX, this.posY, this.type);
        copy.attach(this.board2);
        copy.explodeStage = this.explodeStage;
        GameElement.copyEffects(this, copy);
        return copy;
    }

    public BombBarrier(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public BombBarrier(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
