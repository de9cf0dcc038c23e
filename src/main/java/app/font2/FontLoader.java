/*
 * Builds Android Typefaces from a resource or an input stream by copying the bytes into a cache
 * file made by FontFileUtil, loading the Typeface from that file's path and then deleting the
 * file. findBestMatch works separately from loading: it picks the font entry whose weight and
 * italic flag come closest to a requested style bit mask, reading both through a FontAttributes
 * implementation.
 */
package app.font2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import app.font.FontEntry;
import app.font.FontFamily;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.InputStream;

public class FontLoader {
    public FontLoader() {
        new ConcurrentHashMap<>();
    }

    public Typeface createFromFonts(Context context, FontEntry[] fonts, int style) {
        throw null;
    }

    public Typeface createFromFamily(Context context, FontFamily family, Resources resources, int style) {
        throw null;
    }

    /**
     * Returns null when no cache file can be created, when the resource cannot be written or when
     * a RuntimeException occurs; the temporary file is deleted on every path once it exists, and
     * any other Throwable is rethrown after deletion.
     */
    public Typeface createFromResource(Context context, Resources resources, int value, String path, int style) {
        File src = FontFileUtil.createCacheFile(context);
        if (src == null) {
            return null;
        }
        try {
            if (FontFileUtil.writeResource(src, resources, value)) {
                Typeface typeface = Typeface.createFromFile(src.getPath());
                src.delete();
                return typeface;
            }
            src.delete();
            return null;
        } catch (RuntimeException e) {
            src.delete();
            return null;
        } catch (Throwable th) {
            src.delete();
            throw th;
        }
    }

    /**
     * The finally block deletes the cache file whether loading succeeds, the write fails or a
     * RuntimeException turns the result into null.
     */
    public Typeface createFromStream(Context apiContext, InputStream inputStream) {
        File cacheFile = FontFileUtil.createCacheFile(apiContext);
        if (cacheFile == null) {
            return null;
        }
        try {
            if (!FontFileUtil.writeStream(cacheFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(cacheFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            cacheFile.delete();
        }
    }

    /**
     * Score is twice the weight distance plus 1 for an italic mismatch, so weight always outweighs
     * italics; for style 3 (bold italic), an upright 700 entry scores 1 and beats an italic 400
     * entry at 600. Ties keep the earlier entry because the comparison is strict, and an empty
     * array returns null.
     */
    public FontEntry findBestMatch(int style, FontEntry[] fonts) {
        FontEntry bestMatch = null;
        FontAttributes<FontEntry> attributes = new FontWeightAttributes();
        // 400 is the normal weight, 700 the bold one
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;

        for (FontEntry font : fonts) {
            int score = Math.abs(attributes.weight(font) - targetWeight) * 2
                    + (attributes.isItalic(font) == targetItalic ? 0 : 1);
            if (bestMatch == null || bestScore > score) {
                bestScore = score;
                bestMatch = font;
            }
        }
        return bestMatch;
    }


    /**
     * Accessors that findBestMatch uses to read an entry's weight and italic flag.
     */
    public interface FontAttributes<T> {
        boolean isItalic(T t);

        int weight(T t);
    }
}
