/*
 * Runs one of two deferred completions chosen by kind over two untyped fields. Kind 1 reports a
 * product-details query as timed out: it records the timeout through the launcher and hands the
 * listener the same canned result with empty product lists. Kind 2 finishes a sign-in: it forwards
 * either the resolved account or the failing ConnectionResult to the coordinator's o, then
 * disconnects its n client. The constructor shown always sets kind 1; kind 2 expects first to be a
 * zact and second a zak.
 */
package app.booster;

import android.graphics.Rect;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.p_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.signin.internal.zak;
import app.platform.SafeAreaListener;
import app.util.Logger;
import java.util.Iterator;
import java.util.List;

/**
 * The library roles that the shrinker merged into DeferredTaskRunnable, moved here
 * unchanged. Left out of the build: those libraries are not part of this game.
 */
final class DeferredTaskRunnableLibraryRoles {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * The listener is stored in first and the launcher in second, which matches the casts in case
     * 1. The kind is always 1.
     */
    public DeferredTaskRunnableLibraryRoles(c_2 launcher, ProductDetailsResponseListener listener) {
        this.kind = 1;
        this.second = launcher;
        this.first = listener;
    }

    public final void run() {
        Object obj;
        switch (this.kind) {
            case 1: {
                c_2 launcher = (c_2) second;
                ProductDetailsResponseListener listener = (ProductDetailsResponseListener) first;
                // The same result object is reported to D and passed to the listener.
                BillingResult result = n0_2.k;
                launcher.D(7, result, zzie.EXECUTE_ASYNC_TIMEOUT);
                List list = zzbt.zzk();
                // The listener always receives the timeout result and never a real product list,
                // whatever the query was.
                listener.onProductDetailsResponse(result, new p_2(list, zzbt.zzk()));
                return;
            }
            case 2: {
                // On every path the coordinator's client is disconnected. The resolve-account
                // failure path does this itself before returning early.
                zact coordinator = (zact) first;
                zak response = (zak) second;
                // The outer result is checked first, and the nested resolve-account result is
                // inspected only when it succeeds, so a failure at either level reaches zae.
                ConnectionResult connectionResult = response.zaa();
                if (connectionResult.isSuccess()) {
                    // checkNotNull throws if a successful response carries no resolve-account
                    // response.
                    zav resolveAccountResponse = (zav) Preconditions.checkNotNull(response.zab());
                    // connectionResult is reassigned so that the failure branch reports the nested
                    // result, not the outer one.
                    connectionResult = resolveAccountResponse.zaa();
                    if (!connectionResult.isSuccess()) {
                        String errorInfo = String.valueOf(connectionResult);
                        Exception exception = new Exception();
                        // The fresh Exception is passed only to attach a stack trace to the log
                        // entry. Depending on system settings, Log.wtf can also end the process.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + errorInfo, exception);
                        coordinator.o.zae(connectionResult);
                        coordinator.n.disconnect();
                        return;
                    }
                    // On full success zaf gets the account response's zab together with the
                    // coordinator's d, and zae is not called.
                    coordinator.o.zaf(resolveAccountResponse.zab(), coordinator.d);
                } else {
                    // An outer failure skips the nested check and reports the outer
                    // ConnectionResult as it is.
                    coordinator.o.zae(connectionResult);
                }
                coordinator.n.disconnect();
                return;
            }
        }
    }
}
