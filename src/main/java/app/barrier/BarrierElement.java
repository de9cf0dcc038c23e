/*
 * A barrier element whose turnsLeft count selects one of six textures and one of six explosion
 * effects. runEffects zeroes the counter before the base effects run, finishUpdate takes one off
 * before the base update, and canMoveDown lets it fall only at a count of 1 or less. onUpdateEnd
 * plays the explosion variant that matches the remaining count at the element's center on the
 * board's stage, and copy preserves the counter.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import app.core.GameContext;
import game.element.SixStateTextureActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.internal.drive.EffectHelper;

public final class BarrierElement extends GameElement {
    public int turnsLeft;

    public BarrierElement(int col, int row, ElementType type) {
        super(col, row, type);
    }

    public BarrierElement(int col, int row, ElementType type, BoardView board) {
        super(col, row, type, board);
    }

    @Override
    public final void runEffects() {
        // Zeroing here means a later onUpdateEnd falls back to the plain "explode" effect, because
        // 0 matches none of its cases.
        turnsLeft = 0;
        super.runEffects();
    }

    @Override
    public final void finishUpdate() {
        // Each update removes one step; for example, 3 becomes 2, which selects explode3 in
        // onUpdateEnd.
        turnsLeft--;
        super.finishUpdate();
    }

    @Override
    public final ElementType getType() {
        return ElementType.barrier;
    }

    @Override
    public final void initRenderer() {
        SixStateTextureActor a = new SixStateTextureActor(this);
        a.barrierState = this;
        a.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.barrier.imageName);
        a.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.barrier2.imageName);
        a.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.barrier3.imageName);
        a.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.barrier4.imageName);
        a.stateFiveTexture = GameContext.getInstance().assets.getTexture(ElementType.barrier5.imageName);
        a.stateSixTexture = GameContext.getInstance().assets.getTexture(ElementType.barrier6.imageName);
        sprite = a;
    }

    @Override
    public final boolean canMoveDown() {
        return turnsLeft <= 1;
    }

    @Override
    public final void onUpdateEnd() {
        // The default applies to 0, to negative counts and to anything above 5. Counts 5 down to 1
        // map to explode6 down to explode2, so the suffix is always turnsLeft + 1.
        String effectName = "explode";

        if (turnsLeft == 5) {
            effectName = "explode6";
        }
        if (turnsLeft == 4) {
            effectName = "explode5";
        }
        if (turnsLeft == 3) {
            effectName = "explode4";
        }
        if (turnsLeft == 2) {
            effectName = "explode3";
        }
        if (turnsLeft == 1) {
            effectName = "explode2";
        }

        // The element's center is converted from local to stage coordinates so the effect lands on
        // it whatever transforms its parents apply.
        Vector2 position = new Vector2(getWidth() / 2, getHeight() / 2);
        position = localToStageCoordinates(position);
        float effectX = position.x;
        float effectY = position.y;

        Stage stage = board2.getStage();
        // Without a stage there is no root to attach the effect to, so it is skipped.
        if (stage == null)
            return;
        EffectHelper.playEffect("game/eleBarrier", null, effectName, effectX, effectY, stage.getRoot());
    }

    @Override
    public final boolean canTarget(GameElement e) {
        // Every element is accepted as a target, without any check.
        return true;
    }

    @Override
    public final GameElement copy() {
        BarrierElement copy = new BarrierElement(posX, posY, type);
        copy.attach(this.board2);
        copy.turnsLeft = this.turnsLeft;
        copyEffects(this, copy);
        return copy;
    }
}
