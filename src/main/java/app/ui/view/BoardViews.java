package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;
import app.ui.widget.NinePatchSlider;

/**
 * Holder of the lucky pack dialog's actors. All fields are public, are assigned by the dialog, and
 * stay null until set.
 */
public final class BoardViews {
    public Label coinsLabel;
    public Label infoLabel;
    public Group coinGroup;
    public Group doubleRewardGroup;
    public Group infoGroup;
    public Image bg1;
    public Image bg2;
    public Image bg3;
    public Image bg4;
    public Image bg5;
    public Image bg6;
    public Image rewardImage;
    public LabelButton doubleReward;
    public LabelButton receive;
    public Label btnLabel;
    public Label littleLabel;
    public NinePatchSlider progressBar;
}
