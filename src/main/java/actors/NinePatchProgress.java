/*
 * Builds the same two-image bar from nine-patches: the empty patch is stretched over the whole
 * actor, and the fill patch is stretched to the filled share instead of being cut, so its corners
 * and edges keep their size. The constructor turns one splits array into both patches, and tint
 * from ImageProgress colours each draw.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A bar of two nine-patches (splits left, top, right, bottom): the fill stretches with the
 * progress, never below its fixed edges.
 */
public class NinePatchProgress extends ImageProgress {
    public final NinePatch emptyPatch;
    /**
     * Not final, so the fill patch can be swapped after construction; the back keeps using
     * emptyPatch.
     */
    public NinePatch ninePatch;

    public NinePatchProgress(float barScale, TextureRegion emptyRegion, TextureRegion fillRegion, int[] splits) {
        super(barScale, emptyRegion, fillRegion);
        // NinePatch takes left, right, top, bottom, so indices 0, 2, 1, 3 reorder the left, top,
        // right, bottom splits array; splits needs at least four entries.
        this.emptyPatch = emptyRegion != null ? new NinePatch(emptyRegion, splits[0], splits[2], splits[1], splits[3]) : null;
        this.ninePatch = new NinePatch(fillRegion, splits[0], splits[2], splits[1], splits[3]);
    }

    @Override
    public void drawBack(Batch batch, float parentAlpha) {
        if (emptyPatch != null) {
            tint(batch, backColor, parentAlpha);
            emptyPatch.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public void drawHorizontal(Batch batch, float parentAlpha) {
        tint(batch, fillColor, parentAlpha);
        // Never narrower than the patch's total width, so at progress 0 a bar of that width is
        // still drawn instead of a squashed one.
        ninePatch.draw(batch, getX(), getY(), Math.max(getWidth() * getProgress(), ninePatch.getTotalWidth()), getHeight());
    }

    @Override
    public void drawVertical(Batch batch, float parentAlpha) {
        tint(batch, fillColor, parentAlpha);
        ninePatch.draw(batch, getX(), getY(), getWidth(), Math.max(getHeight() * getProgress(), ninePatch.getTotalHeight()));
    }
}
