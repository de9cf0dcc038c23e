/*
 * A gained reward that, when applied, adds as many bomb boosters to the player's profile as the
 * amount collected in score.
 */
package reward;

import com.fenvabex.entities.BoosterType;

import app.data.PlayerProfile;

public final class BombRewardItem extends GainRewardItem {
    @Override
    public final void applyReward() {
        PlayerProfile.getInstance().addBooster(BoosterType.bomb, this.score);
    }

    public BombRewardItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
