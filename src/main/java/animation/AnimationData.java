/*
 * Holds one frame animation as read from its file: image names in order, a frame time and an
 * optional play mode, plus the built frames once the factory has filled them.
 */
package animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** A frame-by-frame animation as its file gives it: the images of its frames, in order. */
public class AnimationData {
    /**
     * 0.1 s per frame, ten frames a second, unless the file sets it.
     */
    public float frameDuration = 0.1f;
    /**
     * Left null, the factory keeps the Animation's own default play mode.
     */
    public Animation.PlayMode playMode;
    public final Array<String> images = new Array<String>();
    /** The frames' regions, built from images once the UI atlases are loaded. */
    public Array<TextureRegion> frames;
}
