/*
 * Wraps a skeleton and its animation state in a scene2d actor: act advances and applies the
 * animations, and draw copies the actor's position, scale, rotation and colour onto the skeleton
 * before rendering it. All actors share one static renderer, so draw sets its alpha mode each time
 * and restores the batch's blend functions afterwards.
 */
package app.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/** An actor that plays a spine skeleton, centred on its position. */
public class SpineActor extends Actor {
    private static final SkeletonRenderer renderer = new SkeletonRenderer();

    public final Skeleton skeleton;
    public final AnimationState animationState;
    public final float baseScale;
    public boolean premultipliedAlpha;
    /** Whether the skeleton's atlas is shared with other actors (it always is, through the asset manager). */
    public boolean shareAtlas;

    public SpineActor(SkeletonData data, float scale) {
        this.skeleton = new Skeleton(data);
        this.animationState = new AnimationState(new AnimationStateData(data));
        this.baseScale = scale;
    }

    public AnimationState.TrackEntry setAnimation(String name, boolean loop, AnimationState.AnimationStateListener listener) {
        // setAnimation and addAnimation both use track 0: set replaces what is playing now, and
        // add queues after it with the given delay.
        AnimationState.TrackEntry entry = animationState.setAnimation(0, name, loop);
        entry.setListener(listener);
        return entry;
    }

    public AnimationState.TrackEntry addAnimation(String name, boolean loop, float delay, AnimationState.AnimationStateListener listener) {
        AnimationState.TrackEntry entry = animationState.addAnimation(0, name, loop, delay);
        entry.setListener(listener);
        return entry;
    }

    /** Plays the animation and runs onComplete each time it completes. */
    public AnimationState.TrackEntry playAnimation(String name, boolean loop, final Runnable onComplete) {
        return setAnimation(name, loop, new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // complete fires at the end of every loop of a looping animation; a null
                // onComplete is allowed.
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
        // Resetting the slots makes the new skin's attachments show at once instead of keeping the
        // old ones.
        skeleton.setSlotsToSetupPose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // update advances time first and apply then poses the skeleton, so each frame draws the
        // latest pose.
        animationState.update(delta);
        animationState.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        int blendSrc = batch.getBlendSrcFunc(), blendDst = batch.getBlendDstFunc();
        int blendSrcAlpha = batch.getBlendSrcFuncAlpha(), blendDstAlpha = batch.getBlendDstFuncAlpha();
        // The actor's colour is copied into the skeleton's own colour, and its alpha then includes
        // parentAlpha, e.g. 0.5 times 0.8 gives 0.4.
        Color color = skeleton.getColor().set(getColor());
        color.a *= parentAlpha;
        skeleton.setPosition(getX(), getY());
        // For example, baseScale 0.5 with an actor scaled by 2 draws the skeleton at full size.
        skeleton.setScale(baseScale * getScaleX(), baseScale * getScaleY());
        skeleton.getRootBone().setRotation(getRotation());
        // World transforms must be recomputed after the position, scale and rotation change, or
        // the old pose is drawn.
        skeleton.updateWorldTransform();
        renderer.setPremultipliedAlpha(premultipliedAlpha);
        renderer.draw(batch, skeleton);
        batch.setBlendFunctionSeparate(blendSrc, blendDst, blendSrcAlpha, blendDstAlpha);
    }
}
