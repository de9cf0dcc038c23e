package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;
import app.spine.SpineActor;

/**
 * Holder of the saving-coin offer's actors. Its public fields stay null until assigned.
 */
public final class TutorialViews {
    public Label numLabel1;
    public Label numLabel2;
    public Label infoLabel;
    public Group buyGroup;
    public Group numGroup1;
    public Group numGroup2;
    public LabelButton buyLaterButton;
    public LabelButton buyNowButton;
    public SpineActor moneyBox;
}
