/*
 * A progress reward counted under "progressUnlimitedLife60Min". Once the count reaches the target,
 * it resets that count to 0 and extends the unlimited-life expiry by 60 minutes; otherwise it
 * saves the count.
 */
package reward;

import app.data.PlayerProfile;

public final class UnlimitedLife60ProgressItem extends ProgressItem {
    @Override
    public final int loadProgress() {
        return PlayerProfile.getInstance().gameSettings.getInteger("progressUnlimitedLife60Min");
    }

    @Override
    public final void applyReward() {
        if (isComplete()) {
            PlayerProfile.getInstance().gameSettings.putLong(true, "progressUnlimitedLife60Min", 0);
            long expireTime = PlayerProfile.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
            // Remaining time below zero is clamped, so an expired timer gives now plus 60 minutes
            // and 10 minutes left gives now plus 70.
            if (expireTime < 0) {
                expireTime = 0;
            }
            expireTime = (System.currentTimeMillis() + expireTime) + 3600000;
            PlayerProfile.getInstance().gameSettings.putLong(true, "unlimitedLifeExpireTime", expireTime);
            return;
        }
        PlayerProfile.getInstance().gameSettings.putLong(true, "progressUnlimitedLife60Min", (long) this.progress);
    }

    public UnlimitedLife60ProgressItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
