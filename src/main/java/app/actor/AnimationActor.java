/*
 * Advances its own state time in act and draws the key frame for that time in draw, tinted by the
 * actor's colour and scaled and rotated about its origin. The animation must be set before the
 * actor acts or draws.
 */
package app.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Plays a frame animation; one that does not loop removes itself when it ends. */
public class AnimationActor extends Actor {
    public Animation<TextureRegion> animation;
    public float stateTime;
    public boolean looping;
    /** Whether the frames are flipped from their images. */
    public boolean flipX, flipY;

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
        // A non-looping actor leaves its parent once the time passes the last frame, showing the
        // last frame until then.
        if (!looping && animation.isAnimationFinished(stateTime)) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Parent alpha multiplies only the alpha; the batch keeps this colour after the draw.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        TextureRegion frame = animation.getKeyFrame(stateTime, looping);
        batch.draw(frame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
