/*
 * Holds one shop entry's container, icon, name, price and count labels, its info and buy image
 * buttons and a label button; the fields are null until assigned.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

public final class ShopItemViews {
    public Group container;
    public Image icon;
    public Label nameLabel;
    public Label priceLabel;
    public Label countLabel;
    public ImageButton infoButton;
    public ImageButton buyButton;
    public LabelButton buyActor;
}
