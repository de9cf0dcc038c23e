/*
 * Plain holder of three actors built elsewhere; each field stays null until it is assigned.
 */
package app.holder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.widget.LabelButton;

/**
 * Holder of the head picker's actors: the group the heads scroll in, the check mark on the
 * chosen head, and the confirm button.
 */
public final class DayViews {
    public Group contentGroup;
    public Image checkMark;
    public LabelButton confirmButton;
}
