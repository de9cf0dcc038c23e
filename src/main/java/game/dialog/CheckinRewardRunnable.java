/*
 * Delayed step of a daily check-in claim: it opens a DailyCheckInDialog with the claimed reward
 * data on the check-in dialog's stage. When that dialog's callback runs, the check-in dialog's
 * remind group is shown.
 */
package game.dialog;

import app.challenge.ChallengeLevels;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class CheckinRewardRunnable implements Runnable {
    public final ChallengeLevels reward;
    public final DailyCheckinDialog dialog;

    public CheckinRewardRunnable(DailyCheckinDialog dailyCheckinDialog, ChallengeLevels challengeLevels) {
        this.dialog = dailyCheckinDialog;
        this.reward = challengeLevels;
    }

    @Override
    public void run() {
        DailyCheckInDialog rewardDialog = new DailyCheckInDialog();
        rewardDialog.setClaimCount(DailyCheckInDialog.INITIAL_CLAIMS);
        rewardDialog.rewardData = this.reward;
        rewardDialog.show2(this.dialog.getStage());
        rewardDialog.callback = new Runnable() {
            @Override
            public void run() {
                ((Group) CheckinRewardRunnable.this.dialog.views.remindGroup).setVisible(true);
            }
        };
    }
}
