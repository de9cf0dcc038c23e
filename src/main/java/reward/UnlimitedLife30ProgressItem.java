/*
 * A progress reward counted under "progressUnlimitedLife30Min". Once the count reaches the target,
 * it resets that count to 0 and extends the unlimited-life expiry by 30 minutes; otherwise it
 * saves the count.
 */
package reward;

import app.data.PlayerProfile;

public final class UnlimitedLife30ProgressItem extends ProgressItem {
    @Override
    public final int loadProgress() {
        return PlayerProfile.getInstance().gameSettings.getInteger("progressUnlimitedLife30Min");
    }

    @Override
    public final void applyReward() {
        if (isComplete()) {
            PlayerProfile.getInstance().gameSettings.putLong(true, "progressUnlimitedLife30Min", 0);
            long expireTime = PlayerProfile.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
            // Remaining time below zero is clamped, so an expired timer gives now plus 30 minutes
            // and 10 minutes left gives now plus 40.
            if (expireTime < 0) {
                expireTime = 0;
            }
            expireTime = (System.currentTimeMillis() + expireTime) + 1800000;
            PlayerProfile.getInstance().gameSettings.putLong(true, "unlimitedLifeExpireTime", expireTime);
            return;
        }
        PlayerProfile.getInstance().gameSettings.putLong(true, "progressUnlimitedLife30Min", (long) this.progress);
    }

    public UnlimitedLife30ProgressItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
