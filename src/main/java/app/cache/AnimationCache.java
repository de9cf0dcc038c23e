/*
 * Holds two name-keyed maps, animations and data, and a helper that turns an AnimationData's image
 * names into a typed frame array by looking each one up in the shared game assets.
 */
package app.cache;

import animation.AnimationData;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/** Frame animations built once and shared, by name, with the data they were built from. */
public class AnimationCache {
    public final HashMap animations = new HashMap();
    public final HashMap data = new HashMap();

    public static Array<TextureRegion> buildFrames(AnimationData data) {
        // Typed items, so that an Animation built on them holds a TextureRegion[].
        Array<TextureRegion> frames = new Array<TextureRegion>(true, data.images.size, TextureRegion.class);
        // Frames keep the order of data.images, and an empty list yields an empty array.
        for (String image : data.images) {
            frames.add(GameContext.getInstance().assets.getTexture(image));
        }
        return frames;
    }
}
