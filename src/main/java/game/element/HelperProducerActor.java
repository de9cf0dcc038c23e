/*
 * Animated actor for the helper producer element, which loads its sprite and loops the "idle1"
 * clip.
 */
package game.element;

import app.board2.GameElement;

import app.core.GameContext;

public final class HelperProducerActor extends ElementActor {
    public HelperProducerActor(GameElement element) {
        super(element);
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleHelperProducer", 1f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle1", true);
    }
}
