package app.ui.widget;

import actors.NinePatchProgress;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The bar of a layout's NinePatchSlider element (e.g. the loading screens' progress bar). */
public class NinePatchSlider extends NinePatchProgress {
    public NinePatchSlider(float barScale, TextureRegion emptyRegion, TextureRegion fillRegion, int[] splits) {
        super(barScale, emptyRegion, fillRegion, splits);
    }
}
