/*
 * Declares the platform hook that turns a string and a style into a pixmap.
 */
package font;

import com.badlogic.gdx.graphics.Pixmap;

/** Draws text into a pixmap one line high; the platform hands one in (LorroLix.freeListener). */
public interface TextPixmapFactory {
    Pixmap renderText(String text, TextStyle textStyle);
}
