/*
 * Base for rewards granted as a collected amount. addAmount adds to score and shows it as
 * "+score", and start blanks the label and hides the progress bar. Subclasses grant score in
 * applyReward.
 */
package reward;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.NinePatchSlider;

public class GainRewardItem extends RewardItem {
    public int score;

    @Override
    public final void addAmount(int amount) {
        this.score += amount;
        ((Label) this.views.numLabel).setText("+" + this.score);
    }

    @Override
    public final void start() {
        ((Label) this.views.numLabel).setText("");
        ((NinePatchSlider) this.views.progressBar).setVisible(false);
    }

    public GainRewardItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
        this.score = 0;
    }
}
