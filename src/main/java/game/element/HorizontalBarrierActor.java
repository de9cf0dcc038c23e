/*
 * Animated actor for a crush barrier. At creation, the starting idle loop is picked from the
 * barrier's stage. playExplode then plays the matching one-shot explode clip and queues the idle
 * loop for the remaining stage.
 */
package game.element;

import app.barrier.CrushBarrier;
import app.board2.GameElement;

import app.core.GameContext;

public final class HorizontalBarrierActor extends ElementActor {
    public HorizontalBarrierActor(GameElement element) {
        super(element);
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleHorizontalBarrier", 1f);
        sprite.stateData.setDefaultMix(0.2f);
        // piece must be a CrushBarrier; this cast runs during the base constructor.
        CrushBarrier chainBarrier = (CrushBarrier) piece;
        String animationName = null;
        // Stages 4, 3 and 2 choose idle4, idle3 and idle2; any other stage, including 1 and 0,
        // starts on idle1.
        if (chainBarrier.stage == 4)
            animationName = "idle4";
        else if (chainBarrier.stage == 3)
            animationName = "idle3";
        else if (chainBarrier.stage == 2)
            animationName = "idle2";
        else
            animationName = "idle1";
        sprite.setAnimation(animationName, true);
    }

    /**
     * For example, stage 2 plays explode3 once and then falls into idle2, while stage 0 plays
     * explode with no idle queued after it.
     */
    public final void playExplode() {
        CrushBarrier chainBarrier = (CrushBarrier) piece;
        String newAnimationName = null;
        String defaultAnimationName = null;
        if (chainBarrier.stage == 3) {
            newAnimationName = "explode4";
            defaultAnimationName = "idle3";
        } else if (chainBarrier.stage == 2) {
            newAnimationName = "explode3";
            defaultAnimationName = "idle2";

        } else if (chainBarrier.stage == 1) {
            newAnimationName = "explode2";
            defaultAnimationName = "idle1";

        } else if (chainBarrier.stage == 0) {
            newAnimationName = "explode";
        }
        // The clip is not looped, so it ends and the queued idle clip follows.
        sprite.setAnimation(newAnimationName, false);
        if (defaultAnimationName != null)
            sprite.addAnimation(defaultAnimationName);
    }
}
