package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of the menu's play button and privacy policy link. Both are assigned externally.
 */
public final class ItemViews {
    public LabelButton playButton;
    public Label privacyPolicyLabel;
}
