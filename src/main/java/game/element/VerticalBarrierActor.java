/*
 * Animated actor for a bomb barrier. At creation, the starting idle loop is picked from the
 * barrier's hit count. playExplode then plays the matching one-shot explode clip and queues the
 * idle loop for the remaining count.
 */
package game.element;

import app.barrier.BombBarrier2;
import app.board2.GameElement;

import app.core.GameContext;

public final class VerticalBarrierActor extends ElementActor {
    public VerticalBarrierActor(GameElement element) {
        super(element);
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleVerticalBarrier", 1f);
        sprite.stateData.setDefaultMix(0.2f);
        // piece must be a BombBarrier2; this cast runs during the base constructor.
        BombBarrier2 chainBarrier = (BombBarrier2) piece;
        String animationName = null;
        // Hit counts 4, 3 and 2 choose idle4, idle3 and idle2; any other count, including 1 and 0,
        // starts on idle1.
        if (chainBarrier.hitCount == 4)
            animationName = "idle4";
        else if (chainBarrier.hitCount == 3)
            animationName = "idle3";
        else if (chainBarrier.hitCount == 2)
            animationName = "idle2";
        else
            animationName = "idle1";
        sprite.setAnimation(animationName, true);
    }

    /**
     * For example, a hit count of 1 plays explode2 once and then falls into idle1, while 0 plays
     * explode with no idle queued after it.
     */
    public final void playExplode() {
        BombBarrier2 chainBarrier = (BombBarrier2) piece;
        String newAnimationName = null;
        String defaultAnimationName = null;
        if (chainBarrier.hitCount == 3) {
            newAnimationName = "explode4";
            defaultAnimationName = "idle3";
        } else if (chainBarrier.hitCount == 2) {
            newAnimationName = "explode3";
            defaultAnimationName = "idle2";

        } else if (chainBarrier.hitCount == 1) {
            newAnimationName = "explode2";
            defaultAnimationName = "idle1";

        } else if (chainBarrier.hitCount == 0) {
            newAnimationName = "explode";
        }
        // The clip is not looped, so it ends and the queued idle clip follows.
        sprite.setAnimation(newAnimationName, false);
        if (defaultAnimationName != null)
            sprite.addAnimation(defaultAnimationName);
    }
}
