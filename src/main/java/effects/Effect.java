/*
 * Wraps a pooled particle effect in a scene2d actor. The constructor scales and starts the effect,
 * act moves it to the actor's position and advances it each frame, and the actor removes itself
 * from its parent once the effect reports completion. draw tints the batch with the actor colour
 * times the parent alpha.
 */
package effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An actor that plays a particle effect from its position and removes itself when it ends. */
public class Effect extends Actor {
    /** The effect, from its pool: free() hands it back. */
    public final ParticleEffectPool.PooledEffect particles;
    /** Set once the effect has done its job. */
    public boolean done;

    /**
     * Scaling happens before start, so every emitted particle uses the scaled size.
     */
    public Effect(ParticleEffectPool.PooledEffect particles, float scale) {
        this.particles = particles;
        particles.scaleEffect(scale);
        particles.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Position is updated before the step, so new particles spawn where the actor is this
        // frame.
        particles.setPosition(getX(), getY());
        particles.update(delta);
        if (particles.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Alpha is multiplied by parentAlpha, so fading a parent group fades the particles too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        particles.draw(batch);
    }
}
