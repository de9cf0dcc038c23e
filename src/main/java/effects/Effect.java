package effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An actor that plays a particle effect from its position and removes itself when it ends. */
public class Effect extends Actor {
    public final ParticleEffect effect;

    public Effect(ParticleEffect data, float scale) {
        this.effect = new ParticleEffect(data);
        effect.scaleEffect(scale);
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        effect.draw(batch);
    }
}
