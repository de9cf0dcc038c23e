/*
 * Holds a settings view's id, name, version and title labels, the head image, paired on and off
 * images for music and sound, and buttons for copying, editing, language, privacy policy, redeem
 * code and purchase restore; the fields stay null until assigned.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

public final class SettingsViews {
    public Label idLabel;
    public Label nameLabel;
    public Label versionLabel;
    public Label title;
    public Image head;
    public Image musicOff;
    public Image musicOn;
    public Image soundOff;
    public Image soundOn;
    public ImageButton copy;
    public ImageButton editName;
    public LabelButton editHead;
    public LabelButton language;
    public LabelButton privacyPolicy;
    public LabelButton redeemCode;
    public LabelButton restorePurchases;
}
