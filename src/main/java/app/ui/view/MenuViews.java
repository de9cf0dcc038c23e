package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of the daily challenge dialog's actors. Its public fields stay null until assigned.
 */
public final class MenuViews {
    public Label nextTimeLabel;
    public Label onceMoreCoinLabel;
    public Label timeLabel;
    public Label limitLabel;
    public Group finishGroup;
    public Group onceMoreGroup;
    public Group reward1Group;
    public Group reward2Group;
    public Group timeGroup;
    public LabelButton challengeButton;
    public LabelButton onceMoreButton;
}
