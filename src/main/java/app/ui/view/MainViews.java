package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;
import app.spine.SpineActor;
import app.ui.widget.TextButton;

/**
 * Holder of main-screen actors. All fields are public, are assigned by the screen's builder, and
 * stay null until set.
 */
public final class MainViews {
    public Label titleLabel;
    public Image backgroundImage;
    public Image cloudImage;
    public Image logoImage;
    public SpineActor heroActor;
    public SpineActor petActor;
    public SpineActor mascotActor;
    public TextButton playButton;
    public LabelButton settingsButton;
    public Group coinGroup;
    public Group panelGroup;
    public Group bonusGroup;
    public Group menuGroup;
    public Group dailyGroup;
    public Group shopGroup;
    public Group playGroup;
}
