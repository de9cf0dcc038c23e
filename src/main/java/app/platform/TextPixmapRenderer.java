/*
 * Renders a string into a libGDX Pixmap by drawing it with Android's Canvas. It picks a typeface
 * from the activity's assets and caches it, sizes a bitmap to the measured text, and draws the
 * text in the style's colour. It then encodes the bitmap to PNG bytes that the Pixmap constructor
 * decodes. The typefaces map and the activity must both be set before the first call.
 */
package app.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import font.TextPixmapFactory;
import font.TextStyle;

public final class TextPixmapRenderer
        implements TextPixmapFactory
{
    /**
     * Cache keyed by the font name exactly as given in the style, before any .ttf suffix is added,
     * so each font file is loaded once.
     */
    public HashMap<String, Typeface> typefaces;
    public Activity activity;

    @Override public Pixmap renderText(String text, TextStyle textStyle)
    {
        final Paint bitmapPaint = new Paint();
        String fontName = textStyle.fontName;

        // An empty font name skips the lookup and keeps the Paint's default typeface.
        if (!fontName.equals(""))
        {
            Typeface typeface = this.typefaces.get(fontName);

            if (typeface == null)
            {
                // A name such as "title" loads "title.ttf", while "title.ttf" is used unchanged.
                typeface = Typeface.createFromAsset(this.activity.getAssets(),
                        fontName + (fontName.endsWith(".ttf") ? "" : ".ttf"));

                this.typefaces.put(fontName, typeface);
            }

            bitmapPaint.setTypeface(typeface);
        }

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setTextSize(textStyle.size);

        final Paint.FontMetrics fontMetrics = bitmapPaint.getFontMetrics();
        int textWidth = (int) bitmapPaint.measureText(text);
        // Ascent is negative, so descent minus ascent gives the full line height.
        int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);

        // Empty text measures zero width, and Bitmap.createBitmap rejects a zero width, so a
        // square of size by size pixels is used instead.
        if (textWidth == 0)
        {
            textWidth = textStyle.size;
            textHeight = textStyle.size;
        }

        final Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        final Canvas bitmapCanvas = new Canvas(bitmap);

        bitmapPaint.setUnderlineText(false);
        bitmapPaint.setStrikeThruText(false);

        bitmapPaint.setFakeBoldText(textStyle.bold);
        bitmapPaint.setStrokeWidth(0);

        final Color color = textStyle.color;
        // Packs the 0..1 float channels into Android's ARGB int. For example, opaque red (a=1,
        // r=1, g=0, b=0) gives 255<<24 | 255<<16 = 0xFFFF0000.
        bitmapPaint.setColor(((int) (color.a * 255) << 24) | ((int) (color.r * 255) << 16) | ((int) (color.g * 255) << 8) | (int) (color.b * 255));

        // Putting the baseline at -ascent places the top of the tallest glyphs at the bitmap's top
        // edge.
        bitmapCanvas.drawText(text, 0, -fontMetrics.ascent, bitmapPaint);

        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG keeps the alpha channel, so areas without text stay transparent; the quality
        // argument has no effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        final byte[] pngBytes = byteArrayOutputStream.toByteArray();
        return new Pixmap(pngBytes, 0, pngBytes.length);
    }
}
