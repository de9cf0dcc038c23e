package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;
import app.spine.SpineActor;

/**
 * Holder of tutorial actors. Its public fields stay null until assigned.
 */
public final class TutorialViews {
    public Group maskGroup;
    public Group handGroup;
    public Group boxGroup;
    public Label textLabel;
    public Label titleLabel;
    public Label hintLabel;
    public SpineActor handActor;
    public LabelButton skipButton;
    public LabelButton nextButton;
}
