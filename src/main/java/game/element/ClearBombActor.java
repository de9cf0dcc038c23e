/*
 * Animated actor for the clear bomb element. It draws only while its linked state is visible, and
 * it places its sprite centre at a fixed offset from the element position rather than at half its
 * width and height.
 */
package game.element;

import app.barrier.LinkedElement;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;

import app.core.GameContext;

public final class ClearBombActor extends ElementActor {
    public LinkedElement clearBombState;

    public ClearBombActor(GameElement element) {
        super(element);
    }

    @Override
    public final void render(Batch batch, float parentAlpha) {
        // clearBombState must be assigned before the first render, because it is read on every
        // frame.
        if (clearBombState.isVisible())
            super.render(batch, parentAlpha);
    }

    @Override
    public final float centerX() {
        // The fixed 76-unit offsets put the centre 76 right of and 76 above the element position,
        // whatever its actual width and height.
        return piece.getX() + 76.0F;
    }

    @Override
    public final float centerY() {
        return piece.getY() + 76.0F;
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleClearBomb", 1.0f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle", true);
    }
}
