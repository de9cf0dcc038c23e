/*
 * Builds one boosterCount template per booster type, laid left to right and each named by the
 * type's code. refresh finds each item by that name and writes the count the profile's game
 * settings hold under the same code.
 */
package app.widget;

import androidx.appcompat.widget.ScreenConfig;
import app.core.GameContext;
import app.data.PlayerProfile;
import app.ui.BaseWidget;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BoosterType;

/** The bar below a dialog with the player's boosters, side by side, and how many of each they hold. */
public class ActionBarWidget extends BaseWidget {
    /** Whether the bar offers the shop (every caller passes false). */
    public final boolean showAdd;

    public ActionBarWidget(boolean showAdd) {
        this.showAdd = showAdd;
        for (BoosterType type : BoosterType.values()) {
            Group item = ScreenConfig.templateGroup("boosterCount");
            item.setName(type.code);
            // Each item is placed at the bar's current width, which then grows by the item's
            // width, so with items 100 wide the third one sits at x 200.
            item.setPosition(getWidth(), 0f);
            ((Image) item.findActor("img")).setDrawable(GameContext.getInstance().assets.getDrawable(type.image));
            addActor(item);
            // The height becomes the last item's height.
            setSize(getWidth() + item.getWidth(), item.getHeight());
        }
        // Run once here so the counts show at once; later changes need another refresh call.
        refresh();
    }

    public void refresh() {
        for (BoosterType type : BoosterType.values()) {
            Group item = findActor(type.code);
            ((Label) item.findActor("numLabel")).setText(String.valueOf(PlayerProfile.getInstance().gameSettings.getInteger(type.code)));
        }
    }

    public void dispose() {
        // This only detaches the bar from its parent.
        remove();
    }
}
