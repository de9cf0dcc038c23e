/*
 * Animated actor for the goal element: a 0.75-scale looping idle sprite with scale and rotation
 * application off, anchored vertically at the element's y.
 */
package game.element;

import app.board2.GameElement;

import app.core.GameContext;

public final class GoalActor extends ElementActor {
    public GoalActor(GameElement element) {
        super(element);
    }

    @Override
    public final float centerY() {
        return piece.getY();
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleGoal", 0.75f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle", true);
        sprite.applyScale = false;
        sprite.applyRotation = false;
    }
}
