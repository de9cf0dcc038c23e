/*
 * Multi-layer barrier with a stage countdown, drawn by a six-state textured actor that has one
 * texture per layerBarrier variant. finishUpdate lowers the stage on each hit and runEffects
 * resets it to 0; stage 1 makes it fixed. canTarget accepts any element that is not a LayerBarrier
 * and accepts a LayerBarrier only at stage 1. getPriority ranks other LayerBarriers above
 * everything else, and onUpdateEnd picks an explode effect from the stage.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import app.core.GameContext;
import com.fenvabex.match3.core.enums.ElementType;
import game.element.SixStateMagicTextureActor;

public final class LayerBarrier extends GameElement {
    /**
     * Countdown read by isFixed, canMoveDown, canTarget and onUpdateEnd.
     */
    public int stage;

    @Override
    public final void runEffects() {
        // The reset comes before super.runEffects, as in BombBarrier.
        this.stage = 0;
        super.runEffects();
    }

    @Override
    public final void finishUpdate() {
        --this.stage;
        super.finishUpdate();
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
    public final int getPriority(final GameElement element) {
        // Priority 2 for another LayerBarrier and 0 for any other element.
        if (element instanceof LayerBarrier) return 2;
        else return 0;
    }

    @Override
    public final void initRenderer() {
        final SixStateMagicTextureActor actor = new SixStateMagicTextureActor(this);
        actor.magicState = this;
        actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.layerBarrier.imageName);
        actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.layerBarrier2.imageName);
        actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.layerBarrier3.imageName);
        actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.layerBarrier4.imageName);
        actor.stateFiveTexture = GameContext.getInstance().assets.getTexture(ElementType.layerBarrier5.imageName);
        actor.stateSixTexture = GameContext.getInstance().assets.getTexture(ElementType.layerBarrier6.imageName);
        this.sprite = actor;
    }

    @Override
    public final ElementType getType() {
        // Always reports layerBarrier, whatever type was passed in.
        return ElementType.layerBarrier;
    }

    @Override
    public final boolean canTarget(final GameElement element) {
        // A LayerBarrier is accepted only at stage 1; e.g. one at stage 3 is refused, while any
        // other element is accepted.
        if (element instanceof LayerBarrier) {
            final LayerBarrier barrier = (LayerBarrier) element;
            return (barrier.stage == 1);
        }
        return true;
    }

    @Override
    public final void onUpdateEnd() {
        // Stages 5 to 1 each pick an effect; 0, negatives and values above 5 fall to
        // layerBarrierExplode, the same effect as stage 1.
        if (this.stage == 5) {
            this.playEffect("layerBarrierExplode4");
        } else if (this.stage == 4) {
            this.playEffect("eleBarrierExplode2");
        } else if (this.stage == 3) {
            this.playEffect("eleBarrierExplode3");
        } else if (this.stage == 2) {
            this.playEffect("layerBarrierExplode2");
        } else if (this.stage == 1) {
            this.playEffect("layerBarrierExplode");
        } else {
            this.playEffect("layerBarrierExplode");
        }
    }

    @Override
    public final GameElement copy() {
        final LayerBarrier copy = new LayerBarrier(this.posX, this.posY, this.type);
        // Attached after the board-less constructor, then the stage is copied so the remaining
        // layers carry over.
        copy.attach(this.board2);
        copy.stage = this.stage;
        GameElement.copyEffects(this, copy);
        return copy;
    }

    public LayerBarrier(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public LayerBarrier(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
