/*
 * Base view for one reward: a Group built from the "rewardProgressItem" layout. Its label,
 * background, image and progress bar are kept in views, and the image is taken from the reward
 * type. activate first grants the reward through applyReward and then flies the view to a target.
 * applyReward, addAmount and start throw a NullPointerException here, so concrete rewards must
 * override them.
 */
package reward;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.RewardItemViews;

import app.core.GameContext;
import app.ui.widget.NinePatchSlider;
import app.util.UiLoader;

import game.dialog.RewardDialog.RewardCallback;

public class RewardItem extends Group {
    public final app.challenge.RewardItem data;
    public final RewardItemViews views = new RewardItemViews();

    public RewardItem(app.challenge.RewardItem rewardEntry) {
        this.data = rewardEntry;
        UiLoader.load(this, "rewardProgressItem");
        this.views.numLabel = (Label) findActor("numLabel");
        this.views.background = (Image) findActor("bg");
        this.views.image = (Image) findActor("img");
        this.views.progressBar = (NinePatchSlider) findActor("progress");
        ((Image) this.views.image).setDrawable(GameContext.getInstance().assets.getDrawable(rewardEntry.type.image));
        // Align value 1 is center in libGDX, so the scaling in flyTo and in ProgressItem's pulse
        // grows and shrinks around the item's middle.
        setOrigin(1);
    }

    public void activate(Vector2 pos, RewardCallback callback) {
        applyReward();
        flyTo(pos, callback);
    }

    public void applyReward() {
        throw null;
    }

    public void addAmount(int amount) {
        throw null;
    }

    public void start() {
        throw null;
    }

    public final void flyTo(Vector2 pos, RewardCallback callback) {
        // Moves the item's center to pos while shrinking it to 0.6 over 0.3 s, runs the callback
        // on arrival, then bobs it 20 px up-right and back every 4 s without end.
        addAction(Actions.sequence(Actions.parallel(Actions.moveToAligned(pos.x, pos.y, 1, 0.3f), Actions.scaleTo(0.6f, 0.6f, 0.3f)), Actions.run(callback), Actions.forever(Actions.sequence(Actions.moveBy(20.0f, 20.0f, 2.0f), Actions.moveBy(-20.0f, -20.0f, 2.0f)))));
    }
}
