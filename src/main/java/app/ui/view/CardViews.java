/*
 * Holds a loading view's background image, image and loading groups, loading label and progress
 * bar; the fields are null until assigned.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.NinePatchSlider;

public final class CardViews {
    public Group imgGroup;
    public Group loadingGroup;
    public Image bgImg;
    public Label loadingLabel;
    public NinePatchSlider progressBar;
}
