package app.booster;

import android.graphics.Typeface;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.n0_2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.entities.BoosterType;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzaov;
import com.google.android.gms.internal.ads.zzapj;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import app.actors.ActorRemover;
import app.anim.AppUtils;
import app.board2.LevelResultHandler;
import app.compat.RecreateMethods;
import app.data.PlayerProfile;
import app.delayed.WorkTracker;
import app.font2.FontHelper;
import app.log.WorkLogger;
import app.tasks.ResultTask;
import app.tasks.TaskCallback;
import app.ui.view.MainViews;
import app.work.WorkEntry;

import java.lang.reflect.Method;

import game.dialog.DailyChallengeDialog;
import game.dialog.StarAddRunnable;
import game.dialog.StarEffect2Runnable;
import game.dialog.StarEffect3Runnable;

/** Runs one of several small callbacks, chosen by {@code kind}. */
public final class TaggedRunnable implements Runnable {
    /**
     * Each kind expects specific target and payload types, and a mismatch fails with
     * ClassCastException at the cast in run().
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaggedRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** Same as the three-argument form, with payload and target given the other way round. */
    public TaggedRunnable(int kind, Object payload, Object target, boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 7 with a null payload, so run() only removes the actor.
     */
    public TaggedRunnable(ActorRemover remover) {
        this.kind = 7;
        this.target = remover;
        this.payload = null;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 9 falls through to the reflective stop call in the default
        // branch.
        switch (this.kind) {
            case 0:
                BoardView boardView = (BoardView) this.target;
                Object obj = this.payload;
                // The flag is cleared before the follow-up runs, so the payload already sees
                // state.updated as false. A null payload only clears the flag.
                boardView.state.updated = false;
                Runnable runnable = (Runnable) obj;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                PurchasesResponseListener listener = (PurchasesResponseListener) this.target;
                c_2 billingClient = (c_2) this.payload;
                zzie timeoutReason = zzie.EXECUTE_ASYNC_TIMEOUT;
                BillingResult billingResult = n0_2.k;
                billingClient.D(9, billingResult, timeoutReason);
                // The listener receives the same result object that was passed along with the
                // timeout reason.
                listener.onQueryPurchasesResponse(billingResult, zzbt.zzk());
                return;
            case 2:
                zzaov queueOwner = (zzaov) this.target;
                try {
                    // put can block until the queue accepts the item.
                    queueOwner.b.put((zzapj) this.payload);
                    return;
                } catch (InterruptedException unused) {
                    // An interruption restores the thread's interrupt flag and drops the item
                    // instead of retrying.
                    Thread.currentThread().interrupt();
                    return;
                }
            case 3:
                // The payload must be a FontHelper.Request, or the cast fails.
                FontHelper.Request request = (FontHelper.Request) ((AppUtils) this.payload);
                // With no callback the typeface is discarded.
                if (request.callback != null) {
                    request.callback.onTypefaceReady((Typeface) this.target);
                    return;
                }
                return;
            case 4:
                PlayerProfile profile = PlayerProfile.getInstance();
                BoosterType booster = (BoosterType) this.payload;
                String rewardKey = com.badlogic.gdx.math.a_2.b("init_reward_", booster.code);
                // Grant the starting boosters only once per booster type
                if (!profile.gameSettings.getBoolean(rewardKey, false)) {
                    // Three of the booster are added and then the flag is written. The panel
                    // refresh below runs whether or not anything was granted.
                    profile.addBooster(booster, 3);
                    profile.setFlag("init_reward_" + booster.code, true);
                }
                ((LevelResultHandler) this.target).boosterPanel.refresh();
                return;
            case 5:
                WorkLogger logger = WorkLogger.get();
                String tag = WorkTracker.TAG;
                WorkEntry workEntry = (WorkEntry) this.payload;
                logger.debug(tag, com.badlogic.gdx.math.a_2.b("Scheduling work ", workEntry.id));
                WorkTracker workTracker = (WorkTracker) this.target;
                workTracker.clock.schedule(workEntry);
                return;
            case 6:
                DailyChallengeDialog dailyChallengeDialog = (DailyChallengeDialog) this.target;
                // levelTarget is the star count. At 0 or below no star animates and the payload
                // runs at once. The star frames are shown in every case.
                int i5 = dailyChallengeDialog.levelTarget;
                MainViews mainViews = dailyChallengeDialog.ui;
                mainViews.starFrame1.setVisible(true);
                mainViews.starFrame3.setVisible(true);
                mainViews.starFrame2.setVisible(true);
                Runnable runnable2 = (Runnable) this.payload;
                if (i5 > 0) {
                    Image image = mainViews.star1;
                    Image image2 = mainViews.star2;
                    Image image3 = mainViews.star3;
                    if (i5 >= 1) {
                        // Each star starts transparent at 10x scale and waits 0.2 s per position.
                        // It then fades in over 0.1 s while shrinking to 1x over 0.2 s, so star 1
                        // lands at 0.4 s and star 3 at 0.8 s.
                        image.setScale(10.0f);
                        image.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.delay(0.2f), Actions.parallel(Actions.alpha(1.0f, 0.1f, Interpolation.pow2In), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)), Actions.run(new StarAddRunnable(dailyChallengeDialog, image))));
                    }
                    if (i5 >= 2) {
                        image2.setScale(10.0f);
                        image2.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.delay(0.4f), Actions.parallel(Actions.alpha(1.0f, 0.1f, Interpolation.pow2In), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)), Actions.run(new StarEffect2Runnable(dailyChallengeDialog, image2))));
                    }
                    // The third star needs exactly 3, so a higher count shows only the first two.
                    if (i5 == 3) {
                        image3.setScale(10.0f);
                        image3.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.delay(0.6f), Actions.parallel(Actions.alpha(1.0f, 0.1f, Interpolation.pow2In), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)), Actions.run(new StarEffect3Runnable(dailyChallengeDialog, image3))));
                    }
                    if (runnable2 != null) {
                        // The payload waits 0.8 s per star, for example 2.4 s for three stars, on
                        // the dialog's own action queue.
                        dailyChallengeDialog.addAction(Actions.delay(i5 * 0.8f, Actions.run(runnable2)));
                        return;
                    }
                    return;
                }
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 7:
                ActorRemover actorRemover = (ActorRemover) this.target;
                Runnable runnable3 = (Runnable) this.payload;
                if (runnable3 != null) {
                    // The payload runs before the actor is removed.
                    runnable3.run();
                }
                actorRemover.remove();
                return;
            case 8:
                Task task = (Task) this.payload;
                TaskCallback taskCallback = (TaskCallback) this.target;
                // A canceled source cancels the result without calling the continuation.
                if (task.isCanceled()) {
                    ((ResultTask) taskCallback.second).setCanceled();
                    return;
                }
                try {
                    obj = ((Continuation) taskCallback.first).then(task);
                } catch (RuntimeExecutionException e2) {
                    // The cause is unwrapped when it is an Exception. A missing or Error cause
                    // leaves the wrapper itself as the failure.
                    if (e2.getCause() instanceof Exception) {
                        ((ResultTask) taskCallback.second).setException((Exception) e2.getCause());
                        return;
                    } else {
                        ((ResultTask) taskCallback.second).setException(e2);
                        return;
                    }
                } catch (Exception e3) {
                    ((ResultTask) taskCallback.second).setException(e3);
                    return;
                }
                ((ResultTask) taskCallback.second).setResult(obj);
                return;
            case 9:
                TaskCallback failureCallback = (TaskCallback) this.target;
                Task task2 = (Task) this.payload;
                // The listener is read and called while the lock object in first is held.
                synchronized (failureCallback.first) {
                    OnFailureListener onFailureListener = (OnFailureListener) failureCallback.second;
                    if (onFailureListener != null) {
                        // checkNotNull throws NullPointerException if the task carries no
                        // exception.
                        onFailureListener.onFailure(Preconditions.checkNotNull(task2.getException()));
                    }
                }
                return;
            default:
                try {
                    Method method = RecreateMethods.stopWithReason;
                    obj = this.payload;
                    Object token = this.target;
                    // The stop method that takes a reason string is preferred, and the
                    // two-argument form is used otherwise.
                    if (method != null) {
                        method.invoke(obj, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreateMethods.stop.invoke(obj, token, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e4) {
                    if (e4.getClass() == RuntimeException.class && e4.getMessage() != null && e4.getMessage().startsWith("Unable to stop")) {
                        throw e4;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
        }
    }
}
