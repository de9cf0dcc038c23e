/*
 * Builds the piggy bank from the savingCoins template and keeps the label, picture and bar it
 * finds in a widgets holder. It fills them from the profile straight away, and reset can be called
 * again to redraw after the savings change.
 */
package app.ui.widget;

import app.data.PlayerProfile;
import app.ui.BaseWidget;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BuyCoinType;
import com.google.android.gms.internal.ads.ShopViews;

/**
 * The piggy bank: its picture and how full it is, as a bar and as "saved/needed". widgets holds a
 * the count label, b the picture and d the bar.
 */
public class SavingCoinsWidget extends BaseWidget {
    public final ShopViews widgets = new ShopViews();

    public SavingCoinsWidget() {
        UiLoader.load(this, "savingCoins");
        this.widgets.a = (Label) findActor("numLabel");
        this.widgets.b = (Image) findActor("img");
        this.widgets.d = (ImageSlider) findActor("progress");
        reset();
    }

    /**
     * Shows the saving coins the player holds now.
     */
    public void reset() {
        int current = PlayerProfile.getInstance().getSavingCoins();
        int needed = BuyCoinType.savingCoin.count;
        ImageSlider bar = (ImageSlider) this.widgets.d;
        // The maximum is set before the progress, so the bar is measured against the target.
        // Holding 30 with 50 needed shows "30/50" and a bar at 30 of 50.
        bar.maxProgress = needed;
        bar.setProgress(current);
        ((Label) this.widgets.a).setText(current + "/" + needed);
    }
}
