package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.ui.widget.LabelButton;

/**
 * Holder of bonus dialog actors. Its public fields stay null until the caller assigns them.
 */
public final class BonusViews {
    public Group container;
    public Image icon1;
    public Image icon2;
    public Image icon3;
    public Image icon4;
    public Image icon5;
    public Image icon6;
    public ImageButton closeButton;
    public ImageButton claimButton;
    public LabelButton okButton;
    public LabelButton cancelButton;
}
