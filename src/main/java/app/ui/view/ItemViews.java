package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of a button and its count label. Both are assigned externally.
 */
public final class ItemViews {
    public LabelButton button;
    public Label countLabel;
}
