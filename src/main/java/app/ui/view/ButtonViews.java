/*
 * Holds a view's progress and role groups, count label, progress bar, image and animated role
 * actor; the public fields stay null until other code assigns them.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.NinePatchSlider;
import app.spine.SpineActor;

public final class ButtonViews {
    public Group progressGroup;
    public Group roleGroup;
    public Label numLabel;
    public NinePatchSlider progressBar;
    public Image img;
    public SpineActor role;
}
