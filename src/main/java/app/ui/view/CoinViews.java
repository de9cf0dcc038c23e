package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a language item's actors: its name, flag and check mark. Its fields are assigned
 * externally.
 */
public final class CoinViews {
    public Label label;
    public Image image;
    public Image okImage;
}
