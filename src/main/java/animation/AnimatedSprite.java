/*
 * Wraps one spine skeleton with its own animation state, so sprites built on the same skeleton
 * data play independently. Callers pick a skin and animations on track 0, then call draw every
 * frame. Draw both advances the animation by the frame's time and renders it, so the animation
 * moves only while it is drawn, and drawing it twice in one frame advances it twice.
 */
package animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/** A spine animation that an actor draws at its own place, e.g. an element's magic. */
public class AnimatedSprite {
    private static final SkeletonRenderer renderer = new SkeletonRenderer();

    public final Skeleton skeleton;
    public final AnimationStateData stateData;
    public final AnimationState state;
    public final float scale;
    /** Whether draw applies the scale and rotation it is given. */
    public boolean applyScale = true, applyRotation = true;

    public AnimatedSprite(SkeletonData data, float scale) {
        this.skeleton = new Skeleton(data);
        this.stateData = new AnimationStateData(data);
        this.state = new AnimationState(stateData);
        this.scale = scale;
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
        // Resetting the slots to the setup pose makes the new skin's attachments show at once
        // rather than after an animation sets them.
        skeleton.setSlotsToSetupPose();
    }

    public AnimationState.TrackEntry setAnimation(String name, boolean loop) {
        // Track 0 only; setting an animation replaces whatever plays or is queued there.
        return state.setAnimation(0, name, loop);
    }

    /** Queues a looping animation after the current one. */
    public AnimationState.TrackEntry addAnimation(String name) {
        return state.addAnimation(0, name, true, 0f);
    }

    /** Advances the animation by the frame's time and draws it centred at x, y. */
    public void draw(Batch batch, float x, float y, float scaleX, float scaleY, float rotation, Color color) {
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        skeleton.setPosition(x, y);
        // The sprite's own scale always applies; e.g. scale 0.5 with scaleX 2 gives 1.0, or 0.5
        // when applyScale is false.
        skeleton.setScale(scale * (applyScale ? scaleX : 1f), scale * (applyScale ? scaleY : 1f));
        // Rotation goes on the root bone, so the whole skeleton turns about its position.
        skeleton.getRootBone().setRotation(applyRotation ? rotation : 0f);
        skeleton.getColor().set(color);
        // Must follow the pose, position, scale and rotation steps above, or the renderer draws
        // bones from the previous transform.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
    }
}
