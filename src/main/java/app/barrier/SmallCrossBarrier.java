/*
 * Cross barrier that always reports type smallXCrossBarrier and shows four textures through a
 * FourStateElementActor. explodeStep is reset by runEffects and lowered by finishUpdate, each time
 * before the base call. The step decides whether the element may fall, which effect animation
 * onUpdateEnd plays at its centre, and whether the spell is released.
 */
package app.barrier;

import app.booster.BoardView;
import app.board2.GameElement;
import app.board2.MagicSpell;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.internal.drive.EffectHelper;
import app.core.GameContext;
import game.element.FourStateElementActor;

public final class SmallCrossBarrier extends GameElement {
    /**
     * In this class, runEffects sets it to 0 and each finishUpdate subtracts one, giving 0, -1, -2
     * and so on. copy carries the value to clones.
     */
    public int explodeStep;

    public SmallCrossBarrier(int posX, int posY, ElementType type, BoardView view) {
        super(posX, posY, type, view);
    }

    public SmallCrossBarrier(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public final ElementType getType() {
        // Reports smallXCrossBarrier whatever type was passed in, while copy still forwards the
        // stored type.
        return ElementType.smallXCrossBarrier;
    }

    @Override
    public final void initRenderer() {
        FourStateElementActor actor = new FourStateElementActor(this);
        actor.elementState = this;
        actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.smallXCrossBarrier.imageName);
        actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.smallXCrossBarrier2.imageName);
        actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.smallXCrossBarrier3.imageName);
        actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.smallXCrossBarrier4.imageName);
        this.sprite = actor;
    }

    @Override
    public final void runEffects() {
        // Reset before super.runEffects, so the step is already 0 while the base effects run.
        this.explodeStep = 0;
        super.runEffects();
    }

    @Override
    public final void finishUpdate() {
        // Lowered before the base finishUpdate runs.
        --this.explodeStep;
        super.finishUpdate();
    }

    @Override
    public final boolean canMoveDown() {
        return this.explodeStep <= 1;
    }

    @Override
    public final void onUpdateEnd() {
        String animationName;
        // Step 0 plays explode, 1 plays explode2 and 2 plays explode3. Any other value plays
        // explode4, for example -1 after one finishUpdate following runEffects.
        if (this.explodeStep == 0) {
            animationName = "explode";
        } else if (this.explodeStep == 1) {
            animationName = "explode2";
        } else if (this.explodeStep == 2) {
            animationName = "explode3";
        } else {
            animationName = "explode4";
        }
        // The element's centre is converted to stage coordinates because the effect is attached to
        // the stage root, not to this element's parent.
        Vector2 stagePosition = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
        float x = stagePosition.x;
        float y = stagePosition.y;
        Stage stage = this.board2.getStage();
        // No effect plays while the board is not on a stage.
        if (stage != null) {
            EffectHelper.playEffect("game/smallXCrossBarrier", null, animationName, x, y, stage.getRoot());
        }

    }

    @Override
    public final boolean canTarget(GameElement element) {
        return true;
    }

    @Override
    public final GameElement copy() {
        SmallCrossBarrier clone = new SmallCrossBarrier(this.posX, this.posY, this.type);
        clone.attach(this.board2);
        clone.explodeStep = this.explodeStep;
        copyEffects(this, clone);
        return clone;
    }

    @Override
    public final MagicSpell getMagic() {
        // The spell is released only at step 1 or on a forced or booster explosion, otherwise this
        // returns null.
        return this.explodeStep == 1 || this.explodeContext.forceExplode || this.explodeContext.boosterExplode ? super.getMagic() : null;
    }
}
