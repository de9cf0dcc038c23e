/*
 * Holds references to a level-complete view's container, star image and group, title, score and
 * hint labels, bonus group and next button; the fields are null until assigned.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

public final class LevelCompleteViews {
    public Group container;
    public Image starImage;
    public Label titleLabel;
    public Label scoreLabel;
    public Label hintLabel;
    public Group starsGroup;
    public Group bonusGroup;
    public LabelButton nextButton;
}
