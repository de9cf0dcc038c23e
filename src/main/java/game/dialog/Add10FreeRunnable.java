/*
 * Shows the "supply_add10Free" guide over the supply dialog's parent and, once that guide
 * finishes, saves a level id into the player's game settings. The id comes from the dialog's
 * supply model.
 */
package game.dialog;

import app.data.GuideManager;
import app.data.PlayerProfile;

public final class Add10FreeRunnable
implements Runnable {
    public final SupplyDialog rewardDialog;

    public Add10FreeRunnable(SupplyDialog rewardDialog) {
        this.rewardDialog = rewardDialog;
    }

    @Override
    public final void run() {
        GuideManager.getInstance().showGuide("supply_add10Free", this.rewardDialog.getParent(), new Runnable(){

            @Override
            public final void run() {
                // When the guide ends, the current level is stored under showAdd10Free.
                PlayerProfile playerProfile = PlayerProfile.getInstance();
                // The level id is read when the guide closes, not when this runnable is built, so
                // the saved value is whatever the supply model holds at that moment.
                int n = Add10FreeRunnable.this.rewardDialog.supplyModel.levelId;
                playerProfile.gameSettings.putInteger("showAdd10Free", n, true);
            }
        });
    }
}
