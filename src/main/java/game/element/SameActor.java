/*
 * Animated actor for the "same" element, which loads its sprite and loops the idle clip.
 */
package game.element;

import app.board2.GameElement;

import app.core.GameContext;

public final class SameActor extends ElementActor {
    public SameActor(GameElement element) {
        super(element);
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleSame", 1.0f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle", true);
    }
}
