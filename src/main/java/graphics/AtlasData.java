/*
 * Gives UI atlases a type of their own, so GameAssets can fetch every loaded one by this class.
 */
package graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** A UI atlas whose pages are masked textures. */
public class AtlasData extends TextureAtlas {
    public AtlasData(TextureAtlasData data) {
        super(data);
    }
}
