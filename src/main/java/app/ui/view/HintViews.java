package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.ui.widget.LabelButton;

/**
 * Holder of hint dialog actors. Its fields are assigned externally.
 */
public final class HintViews {
    public Group container;
    public Group iconGroup;
    public Group textGroup;
    public Image icon;
    public ImageButton closeButton;
    public LabelButton okButton;
}
