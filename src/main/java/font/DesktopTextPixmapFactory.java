/*
 * Renders a line of text into a new RGBA pixmap with FreeType. Faces are loaded once per font name
 * and reused, and each call sets the pixel size, measures the text by summing glyph advances, then
 * draws each glyph at the pen position against the font's ascent. renderText is synchronized
 * because the FreeType library and the face cache are shared across calls. The caller owns the
 * returned pixmap and must dispose it.
 */
package font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType;

import java.util.HashMap;

/**
 * The desktop TextPixmapFactory: draws text with FreeType from a TTF among the game's files, as
 * TextPixmapRenderer does with Android's Canvas. An empty font name means the shipped default.
 */
public final class DesktopTextPixmapFactory implements TextPixmapFactory {
    public static final String DEFAULT_FONT = "fonts/DejaVuSans.ttf";

    private final FreeType.Library library = FreeType.initFreeType();
    private final HashMap<String, FreeType.Face> faces = new HashMap<String, FreeType.Face>();

    @Override
    public synchronized Pixmap renderText(String text, TextStyle textStyle) {
        // An empty font name falls back to the bundled DejaVu Sans file; a null name throws
        // NullPointerException.
        String fontName = textStyle.fontName.isEmpty() ? DEFAULT_FONT : textStyle.fontName;
        FreeType.Face face = faces.get(fontName);
        if (face == null) {
            // A missing ".ttf" suffix is appended, so "fonts/Foo" and "fonts/Foo.ttf" load the
            // same file but are cached under two keys.
            face = library.newFace(Gdx.files.internal(fontName + (fontName.endsWith(".ttf") ? "" : ".ttf")), 0);
            faces.put(fontName, face);
        }
        // Width 0 tells FreeType to match the height, so glyphs are scaled uniformly to
        // textStyle.size pixels.
        face.setPixelSizes(0, textStyle.size);
        FreeType.SizeMetrics metrics = face.getSize().getMetrics();
        int ascent = FreeType.toInt(metrics.getAscender());
        // The descender is negative, so with ascent 15 and descender −5 the line is 20 pixels
        // high.
        int height = ascent - FreeType.toInt(metrics.getDescender());
        int width = 0;
        // The first pass measures the text only; the second pass loads every character again to
        // draw it.
        for (int i = 0; i < text.length(); i++) {
            face.loadChar(text.charAt(i), FreeType.FT_LOAD_DEFAULT);
            width += FreeType.toInt(face.getGlyph().getAdvanceX());
        }
        // Empty text measures 0 wide; a pixmap needs a size, so it is size by size.
        Pixmap pixmap = width == 0 ? new Pixmap(textStyle.size, textStyle.size, Pixmap.Format.RGBA8888)
                : new Pixmap(width + (textStyle.bold ? 1 : 0), height, Pixmap.Format.RGBA8888);
        int x = 0;
        for (int i = 0; i < text.length(); i++) {
            face.loadChar(text.charAt(i), FreeType.FT_LOAD_DEFAULT);
            FreeType.GlyphSlot slot = face.getGlyph();
            slot.renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
            FreeType.Bitmap bitmap = slot.getBitmap();
            // A blank glyph such as a space only moves the pen.
            if (bitmap.getWidth() > 0 && bitmap.getRows() > 0) {
                Pixmap glyph = bitmap.getPixmap(Pixmap.Format.RGBA8888, textStyle.color, 1f);
                // Glyph top sits bitmapTop above the baseline, so with ascent 15 and bitmapTop 12
                // the glyph starts at row 3.
                int y = ascent - slot.getBitmapTop();
                pixmap.drawPixmap(glyph, x + slot.getBitmapLeft(), y);
                if (textStyle.bold) {
                    // Fake bold as Android's setFakeBoldText: the glyph again, one pixel to the right.
                    pixmap.drawPixmap(glyph, x + slot.getBitmapLeft() + 1, y);
                }
                // Each glyph pixmap is disposed right after it is copied, so only the result
                // pixmap stays alive.
                glyph.dispose();
            }
            x += FreeType.toInt(slot.getAdvanceX());
        }
        return pixmap;
    }
}
