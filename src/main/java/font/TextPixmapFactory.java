package font;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * The platform's text rasterizer (LorroLix.freeListener): renders a text in a style into a Pixmap.
 */
public interface TextPixmapFactory {
    Pixmap renderText(String text, TextStyle textStyle);
}
