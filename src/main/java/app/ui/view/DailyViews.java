package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.ImageSlider;

/**
 * Holder of daily reward actors. Its public fields stay null until assigned.
 */
public final class DailyViews {
    public Group rewardGroup;
    public Group claimGroup;
    public Image iconImage;
    public Image stampImage;
    public Image checkImage;
    public Label dayLabel;
    public Label rewardLabel;
    public Label dateLabel;
    public ImageSlider progressSlider;
}
