package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of the level-complete dialog's actors. All fields are public, are assigned by the dialog,
 * and stay null until set.
 */
public final class MainViews {
    public Group effectLayer;
    public Label levelLabel;
    public Image starFrame1;
    public Image starFrame2;
    public Image starFrame3;
    public Image star1;
    public Image star2;
    public Image star3;
    public Label coinLabel;
    public Group savingCoinGroup;
    public Label savingCoinLabel;
    public LabelButton nextButton;
}
