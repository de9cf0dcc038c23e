/*
 * Builds a BitmapFont whose glyphs come from a TextPixmapFactory rather than a font file. A Glyphs
 * object is made first so the BitmapFont constructor can be given its data and page regions.
 * prepareText then renders each missing character, packs it, and binds the new glyphs to regions
 * once the packer has refreshed them. The font owns the packer and disposes it along with itself.
 */
package app.text;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import font.TextPixmapFactory;
import font.TextStyle;

/**
 * A font whose glyphs a TextPixmapFactory draws on demand: each character is drawn once, one line
 * high, and packed into the font's page. prepareText adds the characters a text still lacks.
 */
public class GlyphFont extends BitmapFont {
    private final Glyphs glyphs;

    public GlyphFont(TextPixmapFactory factory, TextStyle style, String text) {
        this(new Glyphs(factory, style));
        // The text's characters are drawn at once, so the text shows without a later prepareText
        // call.
        prepareText(text);
    }

    private GlyphFont(Glyphs glyphs) {
        super(glyphs.data, glyphs.regions, false);
        this.glyphs = glyphs;
        // The BitmapFont constructor has already bound the space glyph to its region, so it is
        // cleared from pending.
        glyphs.pending.clear();
    }

    /** Draws the glyphs of text that the font lacks, and returns text. */
    public synchronized String prepareText(String text) {
        boolean added = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Control characters such as a newline get no glyph image.
            if (getData().hasGlyph(c) || Character.isISOControl(c)) {
                continue;
            }
            glyphs.add(c);
            added = true;
        }
        if (added) {
            // Regions are refreshed once for all the new glyphs, then each pending glyph is
            // pointed at its page's region; a text with two new letters packs both and refreshes
            // once.
            glyphs.packer.updateTextureRegions(glyphs.regions, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
            for (Glyph glyph : glyphs.pending) {
                getData().setGlyphRegion(glyph, glyphs.regions.get(glyph.page));
            }
            glyphs.pending.clear();
        }
        return text;
    }

    @Override
    public void dispose() {
        super.dispose();
        glyphs.packer.dispose();
    }

    /** The font's data and its one page, built before the BitmapFont that holds them. */
    private static final class Glyphs {
        final TextPixmapFactory factory;
        final TextStyle style;
        // One large page: a font's page count is fixed once its text caches exist.
        final PixmapPacker packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false);
        final Array<TextureRegion> regions = new Array<TextureRegion>();
        final BitmapFontData data = new BitmapFontData();
        final Array<Glyph> pending = new Array<Glyph>();

        Glyphs(TextPixmapFactory factory, TextStyle style) {
            this.factory = factory;
            this.style = style;
            // The space is rendered first: its height becomes the font's line height and its width
            // the space advance.
            Glyph space = add(' ');
            int height = space.height;
            data.lineHeight = height;
            data.capHeight = height;
            data.xHeight = height;
            data.ascent = 0;
            data.descent = 0;
            // down is negative because each new line moves down the y axis.
            data.down = -height;
            data.spaceXadvance = space.xadvance;
            // Filling regions here gives the BitmapFont constructor page 0 to bind to.
            packer.updateTextureRegions(regions, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        }

        Glyph add(char c) {
            Pixmap pixmap = factory.renderText(String.valueOf(c), style);
            // The character code, as text, names the packed image, e.g. 'A' packs as 65, so each
            // character gets one unique name.
            String name = String.valueOf((int) c);
            Rectangle rect = packer.pack(name, pixmap);
            Glyph glyph = new Glyph();
            glyph.id = c;
            glyph.srcX = (int) rect.x;
            glyph.srcY = (int) rect.y;
            glyph.width = pixmap.getWidth();
            glyph.height = pixmap.getHeight();
            glyph.xadvance = pixmap.getWidth();
            // Each glyph is a whole line high, so it hangs from the line's top.
            glyph.yoffset = -glyph.height;
            glyph.page = packer.getPageIndex(name);
            // pack copies the pixels into the page, so the pixmap can be freed right after.
            pixmap.dispose();
            data.setGlyph(c, glyph);
            // The glyph waits in pending until its region is bound.
            pending.add(glyph);
            return glyph;
        }
    }
}
