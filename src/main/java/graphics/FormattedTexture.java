/*
 * Wraps texture data in a Texture of its own type, so merged pages can be told apart; it adds no
 * behaviour.
 */
package graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/** An atlas page merged from a colour image and its mask, in the format the atlas gives. */
public class FormattedTexture extends Texture {
    public FormattedTexture(TextureData data) {
        super(data);
    }
}
