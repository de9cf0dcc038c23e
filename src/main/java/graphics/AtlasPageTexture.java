/*
 * A Texture built straight from texture data; it adds nothing but a distinct type for these pages.
 */
package graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/** A page of a spine or particle atlas. */
public class AtlasPageTexture extends Texture {
    public AtlasPageTexture(TextureData data) {
        super(data);
    }
}
