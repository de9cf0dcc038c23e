/*
 * A nine-patch progress bar whose fill is split by the given edge sizes; rebuild keeps the bar
 * from being lower than the nine-patch's fixed top and bottom.
 */
package app.ui.widget;

import actors.NinePatchProgress;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The bar of a layout's NinePatchSlider element (e.g. the loading screens' progress bar). */
public class NinePatchSlider extends NinePatchProgress {
    public NinePatchSlider(float barScale, TextureRegion emptyRegion, TextureRegion fillRegion, int[] splits) {
        super(barScale, emptyRegion, fillRegion, splits);
    }

    /** After the fill's nine-patch is replaced: the bar is at least as high as its fixed edges. */
    public void rebuild() {
        // With height 10 and a patch totalling 24, the height becomes 24; a taller bar keeps its
        // own height.
        setHeight(Math.max(getHeight(), ninePatch.getTotalHeight()));
    }
}
