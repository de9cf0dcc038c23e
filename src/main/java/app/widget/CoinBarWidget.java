/*
 * Loads the coinBar template and writes the profile's coin and life counts into its labels.
 * Nothing updates them by itself, so refresh must be called again after either count changes.
 */
package app.widget;

import app.data.PlayerProfile;
import app.ui.BaseWidget;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** The bar above a dialog with the player's coins and lives. */
public class CoinBarWidget extends BaseWidget {
    /** Whether the bar offers the shop (every caller passes false). */
    public final boolean showAdd;

    public CoinBarWidget(boolean showAdd) {
        this.showAdd = showAdd;
        UiLoader.load(this, "coinBar");
        refresh();
    }

    public void refresh() {
        PlayerProfile profile = PlayerProfile.getInstance();
        ((Label) findActor("coinLabel")).setText(String.valueOf(profile.getCoins()));
        ((Label) findActor("lifeLabel")).setText(String.valueOf(profile.getLives()));
    }

    public void dispose() {
        // This only detaches the bar from its parent.
        remove();
    }
}
