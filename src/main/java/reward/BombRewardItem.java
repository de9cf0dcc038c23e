package reward;

import com.fenvabex.entities.BoosterType;

import app.data.PlayerProfile;
import app.rewarddata.RewardEntry;

public final class BombRewardItem extends GainRewardItem {
    @Override
    public final void applyReward() {
        // Grants bomb boosters equal to the score summed through addAmount.
        PlayerProfile.getInstance().addBooster(BoosterType.bomb, this.score);
    }

    public BombRewardItem(RewardEntry rewardEntry) {
        super(rewardEntry);
    }
}
