/*
 * Barrier with a stage countdown like BombBarrier's, drawn by a HorizontalBarrierActor that plays
 * its explode animation on each reset and on each hit. Stage 1 fixes it in place and lets it
 * release its magic; at other stages that needs a forced or booster explosion.
 */
package app.barrier;

import app.board2.GameElement;
import app.board2.MagicSpell;
import app.booster.BoardView;
import com.fenvabex.match3.core.enums.ElementType;
import app.util.SoundPlayer;
import game.element.HorizontalBarrierActor;

public final class CrushBarrier extends GameElement {
    public int stage;

    @Override
    public final void runEffects() {
        super.runEffects();
        // Unlike BombBarrier, the reset comes after super.runEffects, so the parent's work runs
        // while the old stage is still set.
        this.stage = 0;
        ((HorizontalBarrierActor) this.sprite).playExplode();
    }

    @Override
    public final void finishUpdate() {
        super.finishUpdate();
        // The decrement follows super.finishUpdate here, the reverse of BombBarrier's order.
        --this.stage;
        ((HorizontalBarrierActor) this.sprite).playExplode();
    }

    @Override
    public final float getDelay() {
        // Active elements report a delay of 1.0 and all others 0.2.
        if (this.active) {
            return 1.0f;
        }
        return 0.2f;
    }

    @Override
    public final boolean isFixed() {
        return this.stage == 1;
    }

    @Override
    public final boolean canMoveDown() {
        return this.stage <= 1;
    }

    @Override
    public final void initRenderer() {
        this.sprite = new HorizontalBarrierActor(this);
    }

    @Override
    public final void onUpdate() {
        // The sound plays on every update, separately from the explode animation triggered in
        // runEffects and finishUpdate.
        SoundPlayer.play("game/sound.bomb.barrier.crush");
    }

    @Override
    public final boolean canTarget(final GameElement element) {
        return true;
    }

    @Override
    public final MagicSpell getMagic() {
        if (this.stage != 1 && !this.explodeContext.forceExplode && !this.explodeContext.boosterExplode) {
            return null;
        }
        return super.getMagic();
    }

    @Override
    public final GameElement copy() {
        final CrushBarrier copy = new CrushBarrier(this.posX, this.posY, this.type);
        copy.attach(this.board2);
        copy.stage = this.stage;
        GameElement.copyEffects(this, copy);
        return copy;
    }

    public CrushBarrier(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public CrushBarrier(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
