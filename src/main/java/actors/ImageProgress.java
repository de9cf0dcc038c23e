/*
 * Draws a bar from two texture regions: drawBack paints the empty region over the whole actor, and
 * drawHorizontal or drawVertical paints only the filled share of the fill region, cut from the
 * texture so the image is revealed rather than squeezed. Every draw first sets the batch colour
 * through tint. The draws share one scratch region and one scratch colour held in fields, so
 * nothing is allocated per frame.
 */
package actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * A bar of two images: the empty image behind, and the part of the fill image that the progress
 * uncovers, from the left or from the bottom. Its size starts as the fill image times barScale.
 */
public class ImageProgress extends BaseProgressBar {
    public final TextureRegion emptyRegion;
    public final TextureRegion fillRegion;
    /**
     * Scratch region that each fill draw points at a slice of fillRegion; every draw overwrites
     * it.
     */
    private final TextureRegion part = new TextureRegion();
    private final Color tint = new Color();

    public ImageProgress(float barScale, TextureRegion emptyRegion, TextureRegion fillRegion) {
        this.emptyRegion = emptyRegion;
        this.fillRegion = fillRegion;
        // Starts with a maximum of 1 and a horizontal fill; both are fields that can be changed
        // afterwards.
        this.maxProgress = 1f;
        this.progressType = ProgressType.horizontal;
        setSize(fillRegion.getRegionWidth() * barScale, fillRegion.getRegionHeight() * barScale);
    }

    /** Sets the batch colour to the actor's colour times the given tint, if any. */
    protected final void tint(Batch batch, Color color, float parentAlpha) {
        tint.set(getColor());
        if (color != null) {
            tint.mul(color);
        }
        // Parent alpha multiplies only the alpha, so a faded parent fades the bar without changing
        // its hue.
        tint.a *= parentAlpha;
        batch.setColor(tint);
    }

    @Override
    public void drawBack(Batch batch, float parentAlpha) {
        // A null empty region draws no back, leaving only the fill.
        if (emptyRegion != null) {
            tint(batch, backColor, parentAlpha);
            batch.draw(emptyRegion, getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public void drawHorizontal(Batch batch, float parentAlpha) {
        float fraction = getProgress();
        // Keeps the left share of the fill image; e.g. a 200-texel-wide image at progress 0.5
        // keeps texels 0 to 99, drawn at half the actor's width so the image keeps its scale.
        part.setRegion(fillRegion, 0, 0, Math.round(fillRegion.getRegionWidth() * fraction), fillRegion.getRegionHeight());
        tint(batch, fillColor, parentAlpha);
        batch.draw(part, getX(), getY(), getWidth() * fraction, getHeight());
    }

    @Override
    public void drawVertical(Batch batch, float parentAlpha) {
        float fraction = getProgress();
        int height = Math.round(fillRegion.getRegionHeight() * fraction);
        // Region y counts down from the top of the image, so the bottom share starts at
        // regionHeight minus height; e.g. height 40 at progress 0.25 keeps rows 30 to 39, the
        // bottom ten.
        part.setRegion(fillRegion, 0, fillRegion.getRegionHeight() - height, fillRegion.getRegionWidth(), height);
        tint(batch, fillColor, parentAlpha);
        batch.draw(part, getX(), getY(), getWidth(), getHeight() * fraction);
    }
}
