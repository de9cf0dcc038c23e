package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.ImageSlider;
import app.ui.widget.LabelButton;

/**
 * Holder of board actors. All fields are public, are assigned by the code building the board, and
 * stay null until set.
 */
public final class BoardViews {
    public Group boardGroup;
    public Group gridGroup;
    public Group overlayGroup;
    public Image backgroundImage;
    public Image cornerImage;
    public Image frameImage;
    public Image shadowImage;
    public Image highlightImage;
    public Image iconImage;
    public Label titleLabel;
    public Label scoreLabel;
    public Label movesLabel;
    public Label targetLabel;
    public ImageButton pauseButton;
    public LabelButton hintButton;
    public ImageSlider progressSlider;
}
