package app.ui.view;

import app.ui.widget.NinePatchSlider;

/**
 * Holds the loading bar. The field is assigned externally.
 */
public final class PanelHolder {
    public NinePatchSlider progressBar;
}
