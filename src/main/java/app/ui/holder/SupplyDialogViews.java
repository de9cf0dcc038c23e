/*
 * Holds the move supply dialog's price labels, buy and watch images and free button in plain
 * fields, so the dialog can reach them by name; it has no behaviour of its own.
 */
package app.ui.holder;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of the move supply dialog's actors. Its public fields stay null until the dialog assigns
 * them.
 */
public final class SupplyDialogViews {
    public Label add10PriceLabel;
    public Label add5PriceLabel;
    public Label watchAdLabel;
    public Image add10Button;
    public Image add10Coin;
    public Image add5Button;
    public Image add5Coin;
    public Image watchAdButton;
    public LabelButton add10FreeButton;
}
