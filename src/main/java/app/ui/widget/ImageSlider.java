/*
 * A progress bar drawn from an empty region and a fill region at a scale; setScore passes a score
 * straight in as the progress value.
 */
package app.ui.widget;

import actors.ImageProgress;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The bar of a layout's Slider element. */
public class ImageSlider extends ImageProgress {
    public ImageSlider(float barScale, TextureRegion emptyRegion, TextureRegion fillRegion) {
        super(barScale, emptyRegion, fillRegion);
    }

    /** Shows a score against the bar's maxProgress (the three-star score). */
    public void setScore(int score) {
        setProgress(score);
    }
}
