package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.ImageSlider;

/**
 * Holder of the level HUD's actors. Its public fields stay null until assigned.
 */
public final class DailyViews {
    public Image star1Slot;
    public Image star2Slot;
    public Image star3Slot;
    public Image movesIcon;
    public Label movesLabel;
    public Label scoreLabel;
    public ImageSlider scoreBar;
}
