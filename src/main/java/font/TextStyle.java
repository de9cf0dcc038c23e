/*
 * Describes text appearance for a TextPixmapFactory: font file, pixel size, bold flag and colour.
 */
package font;

import com.badlogic.gdx.graphics.Color;

/** How a TextPixmapFactory draws text: the TTF file (empty for the default), size, weight, colour. */
public class TextStyle {
    public String fontName = "";
    public int size;
    public boolean bold;
    /**
     * A copy of white, so changing this colour never alters the shared Color.WHITE constant.
     */
    public Color color = new Color(Color.WHITE);
}
