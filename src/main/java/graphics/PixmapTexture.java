/*
 * A Texture built directly from texture data; it adds nothing but a separate type.
 */
package graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/** A texture merged from a colour image and its mask. */
public class PixmapTexture extends Texture {
    public PixmapTexture(TextureData data) {
        super(data);
    }
}
