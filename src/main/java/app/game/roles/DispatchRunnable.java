package app.game.roles;

import app.booster.ComboResolver;
import app.data.DailyReset;
import app.data.DailyTimer;
import app.ui.view.MenuViews;

import game.dialog.DailyChallengeDialog;
import game.dialog.LotteryDialog;
import game.dialog.SavingCoinDialog;

import match3.board.PieceMoveAnimation;

/**
 * Tag-dispatched runnable like CallbackRunnable; the payload type must match the tag's cast.
 */
public final class DispatchRunnable implements Runnable {

    public final int tag;
    public final Object payload;

    public DispatchRunnable(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0 -> {
                // nothing to run for a role panel
            }
            case 1 -> ComboResolver.openLevelScreen((ComboResolver) payload);
            // Clears all queued movement state before the origin is renamed. The origin leaves the
            // drop queue only when its landing is reported, so the last landing ends the drops
            // once.
            case 3 -> {
                PieceMoveAnimation animation = (PieceMoveAnimation) payload;
                animation.path.clear();
                animation.sequence = null;
                animation.entries.clear();
                animation.pending.clear();
                animation.origin.updateName();
            }
            // A null payload is allowed here and does nothing.
            case 4 -> {
                Runnable action = (Runnable) payload;
                if (action != null) {
                    action.run();
                }
            }
            // The challenge button shows only while today's challenge count is below
            // DailyTimer.version. limitLabel is hidden only in that branch. animationDone is set
            // last, after the views are settled.
            case 5 -> {
                DailyChallengeDialog dialog = (DailyChallengeDialog) payload;
                dialog.views.timeGroup.setVisible(false);
                dialog.character.setVisible(false);
                DailyReset.resetIfNeed();
                DailyTimer timer = DailyTimer.getInstance();
                int currentChallengeTimes = timer.settings.getInteger("dailyChallengeTimes");
                int intValue = DailyTimer.version;
                MenuViews views = dialog.views;
                if (currentChallengeTimes < intValue) {
                    views.challengeButton.setVisible(true);
                    views.limitLabel.setVisible(false);
                } else {
                    views.challengeButton.setVisible(false);
                }
                dialog.animationDone = true;
            }
            case 6 -> ((LotteryDialog) payload).refresh();
            case 7 -> ((SavingCoinDialog) payload).views.buyGroup.setVisible(true);
        }
    }
}
