/*
 * A gained reward with two forms chosen by type. A type of 0 adds score to the stored coin count.
 * Any other value extends the unlimited-life expiry by an hour and ignores score.
 */
package reward;

import app.data.PlayerProfile;

public final class CoinsOrLifeRewardItem extends GainRewardItem {
    public final int type;

    @Override
    public final void applyReward() {
        long expireTime;
        switch (this.type) {
            case 0:
                PlayerProfile profile = PlayerProfile.getInstance();
                profile.gameSettings.putInteger("coins", profile.getCoins() + this.score, true);
                return;
            default:
                // Extend unlimited life by 60 minutes beyond the remaining time
                expireTime = PlayerProfile.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
                // An expiry already in the past counts as no time left. An expiry 10 minutes ago
                // gives now plus 60 minutes, while 20 minutes left gives now plus 80 minutes.
                if (expireTime < 0) {
                    expireTime = 0;
                }
                expireTime = (System.currentTimeMillis() + expireTime) + 3600000;
                PlayerProfile.getInstance().gameSettings.putLong(true, "unlimitedLifeExpireTime", expireTime);
                return;
        }
    }

    public CoinsOrLifeRewardItem(int type, app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
        this.type = type;
    }
}
