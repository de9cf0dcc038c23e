/*
 * Base for rewards that fill a counter towards a target. start loads the stored count through the
 * subclass's loadProgress and takes the target from the reward type's progressTotal. addAmount
 * raises the count and redraws the label and slider. activate lets the subclass grant or save the
 * count, then either plays a completion effect before leaving or flies straight to the given
 * position.
 */
package reward;

import com.android.billingclient.api.AfterEffectTask;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.drive.EffectHelper;

import app.ui.widget.NinePatchSlider;

import game.dialog.RewardDialog.RewardCallback;

public class ProgressItem extends RewardItem {
    public int progress = 0;
    public int target = 0;

    public ProgressItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }

    @Override
    public final void activate(Vector2 pos, RewardCallback callback) {
        // Completion is decided from the count at entry, before applyReward resets or saves the
        // stored value.
        boolean complete = isComplete();
        applyReward();
        if (complete) {
            // Play the completion effect and pulse before flying away
            AfterEffectTask completeAction = new AfterEffectTask(this, pos, callback, 3);
            EffectHelper.playEffect("common/progressActive", null, "explode", getWidth() / 2.0f, getHeight() / 2.0f, this);
            ((Image) this.views.background).setVisible(false);
            ((NinePatchSlider) this.views.progressBar).setVisible(false);
            ((Label) this.views.numLabel).setVisible(false);
            // The item waits 1 s, grows to twice its size over 0.2 s, holds for 0.2 s, shrinks
            // back over 0.2 s and waits 2 s, so completeAction runs 3.6 s after activation.
            addAction(Actions.sequence(Actions.delay(1.0f), Actions.scaleTo(2.0f, 2.0f, 0.2f, Interpolation.pow2Out), Actions.delay(0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2In), Actions.delay(2.0f), Actions.run(completeAction)));
            return;
        }
        flyTo(pos, callback);
    }

    /**
     * Subclasses must override this. The base throws a NullPointerException, so start fails on a
     * ProgressItem that does not override it.
     */
    public int loadProgress() {
        throw null;
    }

    @Override
    public final void addAmount(int amount) {
        this.progress += amount;
        refreshLabel();
    }

    public final boolean isComplete() {
        return this.progress >= this.target;
    }

    public final void refreshLabel() {
        ((Label) this.views.numLabel).setText(this.progress + "/" + this.target);
        ((NinePatchSlider) this.views.progressBar).setVisible(true);
        ((NinePatchSlider) this.views.progressBar).setProgress(this.progress);
    }

    @Override
    public final void start() {
        // For example, a stored count of 3 and a progressTotal of 5 show "3/5" with the slider at
        // 3 of 5.
        this.progress = loadProgress();
        int i = this.data.type.progressTotal;
        this.target = i;
        ((NinePatchSlider) this.views.progressBar).maxProgress = i;
        refreshLabel();
    }
}
