/*
 * A progress reward that stores its count under "progressBoosterB". When applied, a count at or
 * above the target is reset to 0 and turned into one cross booster; a count below it is simply
 * saved.
 */
package reward;

import app.data.PlayerProfile;
import com.fenvabex.entities.BoosterType;

public final class BoosterBProgressItem extends ProgressItem {
    @Override
    public final int loadProgress() {
        return PlayerProfile.getInstance().gameSettings.getInteger("progressBoosterB");
    }

    @Override
    public final void applyReward() {
        if (isComplete()) {
            PlayerProfile.getInstance().gameSettings.putLong(true, "progressBoosterB", 0);
            PlayerProfile.getInstance().addBooster(BoosterType.cross, 1);
            return;
        }
        PlayerProfile.getInstance().gameSettings.putLong(true, "progressBoosterB", (long) this.progress);
    }

    public BoosterBProgressItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
