/*
 * A gained reward that, when applied, adds as many removeOne boosters to the player's profile as
 * the amount held in score.
 */
package reward;

import com.fenvabex.entities.BoosterType;

import app.data.PlayerProfile;

public final class RemoveOneRewardItem extends GainRewardItem {
    @Override
    public final void applyReward() {
        PlayerProfile.getInstance().addBooster(BoosterType.removeOne, this.score);
    }

    public RemoveOneRewardItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
