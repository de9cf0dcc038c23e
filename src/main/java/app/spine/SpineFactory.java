/*
 * Looks spine assets up by name through the asset loader and wraps their skeleton data in
 * SpineActors; createEffect adds a one-shot actor that removes itself.
 */
package app.spine;

import assets.ResourceLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import graphics.SkeletonAsset;

/** Makes spine actors by spine name, e.g. "game/eleBomb". */
public class SpineFactory {
    public SpineActor create(String name, float scale) {
        SkeletonAsset asset = ResourceLoader.get("spine", name);
        return new SpineActor(asset.skeletonData, scale);
    }

    /** A spine that plays one animation, in the given skin if any, and then removes itself. */
    public SpineActor createEffect(String name, String skin, String animation) {
        final SpineActor actor = create(name, 1f);
        if (skin != null) {
            actor.setSkin(skin);
        }
        // The animation does not loop, so complete fires once and the actor removes itself; the
        // caller still has to add it to a stage.
        actor.setAnimation(animation, false, new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                actor.remove();
            }
        });
        return actor;
    }
}
