/*
 * Animated actor for the destination element: a looping idle sprite drawn with its vertical anchor
 * at the element's y position instead of its vertical midpoint.
 */
package game.element;

import app.board2.GameElement;

import app.core.GameContext;

public final class DestinationActor extends ElementActor {

    public DestinationActor(GameElement element) {
        super(element);
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleDestination", 1.0f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle", true);
    }

    @Override
    public final float centerY() {
        return piece.getY();
    }
}
