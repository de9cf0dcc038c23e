package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of the coin counter actors. Its fields are assigned externally.
 */
public final class CoinViews {
    public Label coinLabel;
    public Image coinShadow;
    public Image coinIcon;
}
