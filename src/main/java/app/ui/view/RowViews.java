package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.NinePatchSlider;

/**
 * Holder of the loading bar and its label. Both are assigned externally.
 */
public final class RowViews {
    public NinePatchSlider progressBar;
    public Label loadingLabel;
}
