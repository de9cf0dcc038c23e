/*
 * Builds a new RGBA8888 pixmap the size of the image by copying each pixel's colour and taking its
 * alpha from the mask pixel at the same place.
 */
package app.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

/** Joins a colour image with a mask image: the mask's brightness becomes the alpha. */
public final class PixmapMerger {
    public static Pixmap merge(Pixmap image, Pixmap mask) {
        Pixmap merged = new Pixmap(image.getWidth(), image.getHeight(), Pixmap.Format.RGBA8888);
        // With blending off, each drawn pixel replaces the target value instead of mixing with
        // what is already there.
        merged.setBlending(Pixmap.Blending.None);
        Color color = new Color();
        Color alpha = new Color();
        for (int y = 0; y < merged.getHeight(); y++) {
            for (int x = 0; x < merged.getWidth(); x++) {
                Color.rgba8888ToColor(color, image.getPixel(x, y));
                Color.rgba8888ToColor(alpha, mask.getPixel(x, y));
                // The mask's red channel serves as brightness, so a mask red of 0.5 makes the
                // pixel half transparent; the image's own alpha is dropped.
                color.a = alpha.r;
                merged.drawPixel(x, y, Color.rgba8888(color));
            }
        }
        return merged;
    }
}
