/*
 * Creates animations from loaded resources: load wraps a spine skeleton asset in a new
 * AnimatedSprite, and create builds or reuses a frame Animation kept in the shared AnimationCache
 * and hands it to a new AnimationActor. The cache holds one Animation per name, so actors made
 * from the same name share it while each keeps its own time and looping.
 */
package animation;

import app.actor.AnimationActor;
import app.cache.AnimationCache;
import app.core.GameContext;
import assets.ResourceLoader;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import graphics.SkeletonAsset;

/** Makes animations: spine sprites that actors draw, and frame-animation actors. */
public class AnimationFactory {
    public AnimatedSprite load(String name, float scale) {
        SkeletonAsset asset = ResourceLoader.get("spine", name);
        return new AnimatedSprite(asset.skeletonData, scale);
    }

    public AnimationData getData(String name) {
        return ResourceLoader.get("animation", name);
    }

    /** A frame-animation actor sized to its first frame, e.g. "animation_element/ele_explode". */
    public AnimationActor create(String name, boolean loop) {
        AnimationCache cache = GameContext.getInstance().animationCache;
        // The cache is checked first so data and frames are built only on the first request for a
        // name.
        Animation animation = (Animation) cache.animations.get(name);
        if (animation == null) {
            AnimationData data = getData(name);
            // Frames are built once and kept on the data, so later animations from the same data
            // reuse them.
            if (data.frames == null) {
                data.frames = AnimationCache.buildFrames(data);
            }
            animation = new Animation<TextureRegion>(data.frameDuration, data.frames);
            if (data.playMode != null) {
                animation.setPlayMode(data.playMode);
            }
            cache.data.put(name, data);
            cache.animations.put(name, animation);
        }
        AnimationActor actor = new AnimationActor();
        actor.animation = animation;
        // Looping belongs to the actor, not the shared Animation, so one name can play looped in
        // one actor and once in another.
        actor.looping = loop;
        // The frame at time 0 sets the actor's size, and every frame is then drawn at that size.
        TextureRegion first = (TextureRegion) animation.getKeyFrame(0f);
        actor.setSize(first.getRegionWidth(), first.getRegionHeight());
        return actor;
    }
}
