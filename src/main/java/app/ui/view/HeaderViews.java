/*
 * Holds a header's container, icon, title and subtitle labels and close button; all fields are
 * null until assigned.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

public final class HeaderViews {
    public Group container;
    public Image icon;
    public Label titleLabel;
    public Label subtitleLabel;
    public LabelButton closeButton;
}
