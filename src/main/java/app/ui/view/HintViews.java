package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.ui.widget.LabelButton;

/**
 * Holder of the leaderboard's actors. Its fields are assigned externally.
 */
public final class HintViews {
    public Group contentGroup;
    public Group myInfoGroup;
    public Group titleGroup;
    public Image loading;
    public ImageButton close;
    public LabelButton login;
}
