/*
 * Animated actor for the boss element, loaded at 0.75 scale with a looping idle clip and scale and
 * rotation application turned off; it is drawn with its vertical anchor at the element's y rather
 * than its middle.
 */
package game.element;

import app.board2.GameElement;

import app.core.GameContext;

public final class BossActor extends ElementActor {
    public BossActor(GameElement element) {
        super(element);
    }

    @Override
    public final float centerY() {
        return piece.getY();
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleBoss", 0.75f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle", true);
        sprite.applyScale = false;
        sprite.applyRotation = false;
    }
}
