/*
 * Animated actor for the big bomb element: it loads its skeleton with a looping "idle" clip and
 * draws only while its linked state object reports it visible.
 */
package game.element;

import app.barrier.SpecialElement;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;

import app.core.GameContext;

public final class BigBombActor extends ElementActor {
    public SpecialElement bigBombState;

    public BigBombActor(GameElement element) {
        super(element);
    }

    @Override
    public final void render(Batch batch, float parentAlpha) {
        // bigBombState is dereferenced here, so it must be assigned before the first render; while
        // it is not visible, nothing is drawn.
        if (bigBombState.isVisible())
            super.render(batch, parentAlpha);
    }

    @Override
    public final void createSprite() {
        sprite = GameContext.getInstance().animations.load("game/eleBigBomb", 1.0f);
        sprite.stateData.setDefaultMix(0.2f);
        sprite.setAnimation("idle", true);
    }
}
