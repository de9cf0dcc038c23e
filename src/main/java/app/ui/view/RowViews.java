package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.NinePatchSlider;

/**
 * Holder of a row's background and label. Both are assigned externally.
 */
public final class RowViews {
    public NinePatchSlider background;
    public Label labelText;
}
