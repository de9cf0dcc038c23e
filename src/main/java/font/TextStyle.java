package font;

import com.badlogic.gdx.graphics.Color;

/**
 * How a text is rendered: the TTF file (with or without ".ttf"; empty for the default typeface),
 * its size in pixels, bold, and the colour.
 */
public class TextStyle {
    public String fontName = "";
    public int size;
    public boolean bold;
    public Color color = new Color(Color.WHITE);
}
