package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.ui.widget.LabelButton;

/**
 * Holder of the pause dialog's actors. Its public fields stay null until the dialog assigns them.
 */
public final class BonusViews {
    public Group helpGroup;
    public Image helpBooster;
    public Image helpElement;
    public Image musicOff;
    public Image musicOn;
    public Image soundOff;
    public Image soundOn;
    public ImageButton nextButton;
    public ImageButton prevButton;
    public LabelButton quitButton;
    public LabelButton retryButton;
}
