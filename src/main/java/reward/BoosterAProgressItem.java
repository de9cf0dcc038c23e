/*
 * A progress reward that stores its count under "progressBoosterA". When applied, a count at or
 * above the target is reset to 0 and turned into one removeOne booster; a count below it is simply
 * saved.
 */
package reward;

import app.data.PlayerProfile;
import com.fenvabex.entities.BoosterType;

public final class BoosterAProgressItem extends ProgressItem {
    @Override
    public final int loadProgress() {
        return PlayerProfile.getInstance().gameSettings.getInteger("progressBoosterA");
    }

    @Override
    public final void applyReward() {
        if (isComplete()) {
            PlayerProfile.getInstance().gameSettings.putLong(true, "progressBoosterA", 0);
            PlayerProfile.getInstance().addBooster(BoosterType.removeOne, 1);
            return;
        }
        PlayerProfile.getInstance().gameSettings.putLong(true, "progressBoosterA", (long) this.progress);
    }

    public BoosterAProgressItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
