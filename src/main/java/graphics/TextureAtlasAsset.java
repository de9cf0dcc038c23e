/*
 * A TextureAtlas built from atlas data, typed apart from AtlasData so each kind is fetched
 * separately.
 */
package graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** The atlas of a spine skeleton or a particle effect. */
public class TextureAtlasAsset extends TextureAtlas {
    public TextureAtlasAsset(TextureAtlasData data) {
        super(data);
    }
}
