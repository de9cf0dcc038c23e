/*
 * Each instance runs one callback chosen by kind, casting target and payload to the types that
 * case expects, so a mismatched pair throws ClassCastException. Kind 1 answers a purchases
 * listener, 2 queues a zzapj on a zzaov, 3 hands a typeface to a font request, 5 schedules a work
 * entry, 8 completes a ResultTask from a Continuation, and 9 forwards a task's failure to an
 * OnFailureListener. Any other kind, including 4, 6 and 7, stops an activity by reflection through
 * the methods cached in RecreateMethods.
 */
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
import com.fenvabex.screens.GameScreen;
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

/**
 * The library roles that the shrinker merged into TaggedRunnable, moved here
 * unchanged. Left out of the build: those libraries are not part of this game.
 */
final class TaggedRunnableLibraryRoles {
    public final int kind;
    public final Object target;
    public final Object payload;

    TaggedRunnableLibraryRoles(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final void run() {
        Object obj;
        switch (this.kind) {
            case 1:
                PurchasesResponseListener listener = (PurchasesResponseListener) this.target;
                c_2 billingClient = (c_2) this.payload;
                zzie timeoutReason = zzie.EXECUTE_ASYNC_TIMEOUT;
                BillingResult billingResult = n0_2.k;
                // The same result object n0_2.k goes both to the client's D, with code 9 and the
                // EXECUTE_ASYNC_TIMEOUT reason, and then to the listener, along with zzbt.zzk() as
                // the purchase list.
                billingClient.D(9, billingResult, timeoutReason);
                listener.onQueryPurchasesResponse(billingResult, zzbt.zzk());
                return;
            case 2:
                zzaov queueOwner = (zzaov) this.target;
                try {
                    // put can wait and throw InterruptedException; catching that clears the
                    // thread's interrupt status, so it is set again for code further up the stack
                    // to see.
                    queueOwner.b.put((zzapj) this.payload);
                    return;
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 3:
                // payload is cast through AppUtils to FontHelper.Request; the typeface in target
                // reaches the request's callback only when a callback is set, otherwise nothing
                // happens.
                FontHelper.Request request = (FontHelper.Request) ((AppUtils) this.payload);
                if (request.callback != null) {
                    request.callback.onTypefaceReady((Typeface) this.target);
                    return;
                }
                return;
            case 5:
                WorkLogger logger = WorkLogger.get();
                String tag = WorkTracker.TAG;
                WorkEntry workEntry = (WorkEntry) this.payload;
                // The log line is "Scheduling work " joined with the entry's id, under
                // WorkTracker.TAG; the entry is then passed to the tracker's clock.
                logger.debug(tag, com.badlogic.gdx.math.TextAndCellHelpers.concat("Scheduling work ", workEntry.id));
                WorkTracker workTracker = (WorkTracker) this.target;
                workTracker.clock.schedule(workEntry);
                return;
            case 8:
                Task task = (Task) this.payload;
                TaskCallback taskCallback = (TaskCallback) this.target;
                // Here first holds the Continuation and second the ResultTask to complete; a
                // canceled source task cancels second without running the continuation.
                if (task.isCanceled()) {
                    ((ResultTask) taskCallback.second).setCanceled();
                    return;
                }
                try {
                    // The continuation receives the finished task, and whatever it returns becomes
                    // second's result.
                    obj = ((Continuation) taskCallback.first).then(task);
                } catch (RuntimeExecutionException e2) {
                    // A RuntimeExecutionException is unwrapped so that second fails with its cause
                    // when that cause is an Exception; a null cause or an Error cause leaves the
                    // wrapper itself as the failure.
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
                // In this pair first is the lock object and second the listener: the listener is
                // read and called under that lock and skipped when null, and checkNotNull throws
                // rather than pass a task with no exception to onFailure.
                synchronized (failureCallback.first) {
                    OnFailureListener onFailureListener = (OnFailureListener) failureCallback.second;
                    if (onFailureListener != null) {
                        onFailureListener.onFailure(Preconditions.checkNotNull(task2.getException()));
                    }
                }
                return;
            default:
                try {
                    // When stopWithReason was resolved it is invoked on payload with target as the
                    // token, false and the text "AppCompat recreation"; otherwise stop is invoked
                    // with just the token and false.
                    Method method = RecreateMethods.stopWithReason;
                    obj = this.payload;
                    Object token = this.target;
                    if (method != null) {
                        method.invoke(obj, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreateMethods.stop.invoke(obj, token, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e4) {
                    // Only a RuntimeException of exactly that class whose message starts with
                    // "Unable to stop" is rethrown. Subclasses, other messages and a null message
                    // are dropped silently, while any other Throwable is logged under
                    // "ActivityRecreator" and then ignored.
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
