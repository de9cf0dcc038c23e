/*
 * A progress reward that stores its count under "progressBoosterC". When applied, a count at or
 * above the target is reset to 0 and turned into one bomb booster; a count below it is simply
 * saved.
 */
package reward;

import app.data.PlayerProfile;
import com.fenvabex.entities.BoosterType;

public final class BoosterCProgressItem extends ProgressItem {
    @Override
    public final int loadProgress() {
        return PlayerProfile.getInstance().gameSettings.getInteger("progressBoosterC");
    }

    @Override
    public final void applyReward() {
        if (isComplete()) {
            PlayerProfile.getInstance().gameSettings.putLong(true, "progressBoosterC", 0);
            PlayerProfile.getInstance().addBooster(BoosterType.bomb, 1);
            return;
        }
        PlayerProfile.getInstance().gameSettings.putLong(true, "progressBoosterC", (long) this.progress);
    }

    public BoosterCProgressItem(app.challenge.RewardItem rewardEntry) {
        super(rewardEntry);
    }
}
