package app.ui.view;

import app.ui.widget.NinePatchSlider;

/**
 * Holds a single panel. The field is assigned externally.
 */
public final class PanelHolder {
    public NinePatchSlider panel;
}
