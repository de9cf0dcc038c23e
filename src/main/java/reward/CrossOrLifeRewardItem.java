/*
 * A gained reward with two forms chosen by type. A type of 0 adds score cross boosters. Any other
 * value extends the unlimited-life expiry by half an hour and ignores score.
 */
package reward;

import com.fenvabex.entities.BoosterType;

import app.data.PlayerProfile;

public final class CrossOrLifeRewardItem extends GainRewardItem {
    public final int type;

    @Override
    public final void applyReward() {
        long expireTime;
        switch (this.type) {
            case 0:
                PlayerProfile.getInstance().addBooster(BoosterType.cross, this.score);
                return;
            default:
                // Extend unlimited life by 30 minutes beyond the remaining time
                expireTime = PlayerProfile.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
                // A past expiry is clamped to no time left, so 5 minutes left gives now plus 35
                // minutes and an expired timer gives now plus 30.
                if (expireTime < 0) {
                    expireTime = 0;
                }
                expireTime = (System.currentTimeMillis() + expireTime) + 1800000;
                PlayerProfile.getInstance().gameSettings.putLong(true, "unlimitedLifeExpireTime", expireTime);
                return;
        }
    }

    public CrossOrLifeRewardItem(int type, app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
        this.type = type;
    }
}
