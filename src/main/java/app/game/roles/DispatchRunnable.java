package app.game.roles;

import android.os.RemoteException;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.n0_2;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.play_billing.zzie;

import app.ads.MagicBase;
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
            case 1 -> ComboResolver.resolve((ComboResolver) payload);
            // Reports EXECUTE_ASYNC_TIMEOUT with the result n0_2.k to the client. The same result
            // is then handed to the action.
            case 2 -> {
                a0_2 action = (a0_2) payload;
                c_2 client = action.f;
                client.n(0);
                zzie reason = zzie.EXECUTE_ASYNC_TIMEOUT;
                f_2 result = n0_2.k;
                client.m(action.d, result, reason);
                action.c(result);
            }
            // Clears all queued movement state before the origin is renamed and removed from the
            // score collection.
            case 3 -> {
                PieceMoveAnimation animation = (PieceMoveAnimation) payload;
                animation.path.clear();
                animation.sequence = null;
                animation.entries.clear();
                animation.pending.clear();
                animation.origin.updateName();
                animation.origin.context.score.remove(animation.origin);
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
                dialog.views.timerGroup.setVisible(false);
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
            case 7 -> ((SavingCoinDialog) payload).views.content.setVisible(true);
            // Notifies the ad listener with code 1. A RemoteException is logged, not rethrown, and
            // a missing listener means nothing happens.
            default -> {
                MagicBase magicBase = (MagicBase) payload;
                zzbk listener = magicBase.adHolder.ad;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                    }
                }
            }
        }
    }
}
