/*
 * Loads the coinPanel template, writes the profile's coins into coinLabel, and reports where the
 * coin icon sits on the stage so something can be aimed at it. refresh must be called again after
 * the coins change.
 */
package app.widget;

import app.data.PlayerProfile;
import app.ui.BaseWidget;
import app.util.UiLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** The coin banner above a dialog: the player's coins, where bought coins fly to. */
public class PopupWidget extends BaseWidget {
    /** Whether the banner offers the shop (every caller passes false). */
    public final boolean showAdd;

    public PopupWidget(boolean showAdd) {
        this.showAdd = showAdd;
        UiLoader.load(this, "coinPanel");
        refresh();
    }

    public void refresh() {
        ((Label) findActor("coinLabel")).setText(String.valueOf(PlayerProfile.getInstance().getCoins()));
    }

    /** The centre of the coin icon, in stage coordinates. */
    public Vector2 getCenterPosition() {
        Actor coin = findActor("coinImg");
        // The icon's local centre, such as (20, 20) for a 40x40 icon, is mapped through every
        // parent. A new vector is made on each call, so callers may keep it or change it.
        return coin.localToStageCoordinates(new Vector2(coin.getWidth() / 2f, coin.getHeight() / 2f));
    }

    public void dispose() {
        remove();
    }
}
