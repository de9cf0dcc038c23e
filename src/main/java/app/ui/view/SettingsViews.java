package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of settings actors. All fields are public, are assigned by the code building the settings
 * view, and stay null until set.
 */
public final class SettingsViews {
    public Label titleLabel;
    public Label musicLabel;
    public Label soundLabel;
    public Label versionLabel;
    public Image musicIcon;
    public Image soundIcon;
    public Image vibrationIcon;
    public Image languageIcon;
    public Image ratingIcon;
    public ImageButton closeButton;
    public ImageButton backButton;
    public LabelButton musicButton;
    public LabelButton soundButton;
    public LabelButton vibrationButton;
    public LabelButton languageButton;
    public LabelButton resetButton;
}
