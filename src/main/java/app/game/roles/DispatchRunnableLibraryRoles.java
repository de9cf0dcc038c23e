/*
 * Runs one of two deferred callbacks, chosen by tag, on a payload whose type each branch assumes.
 * Tag 2 casts payload to a0_2, and every other tag casts it to MagicBase, so a payload of the
 * wrong type fails with ClassCastException.
 */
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

/**
 * The library roles (Play Billing timeout, ad load failure) that the shrinker merged into
 * DispatchRunnable, moved here unchanged. Left out of the build: those libraries are not part of
 * this game.
 */
final class DispatchRunnableLibraryRoles {
    /**
     * tag picks the branch of run; payload is the object that branch acts on.
     */
    public final int tag;
    public final Object payload;

    DispatchRunnableLibraryRoles(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public void run() {
        switch (tag) {
            // Reports EXECUTE_ASYNC_TIMEOUT with the result n0_2.k to the client. The same result
            // is then handed to the action.
            case 2 -> {
                a0_2 action = (a0_2) payload;
                c_2 client = action.f;
                // The calls on client and action run in exactly this order.
                client.n(0);
                zzie reason = zzie.EXECUTE_ASYNC_TIMEOUT;
                f_2 result = n0_2.k;
                client.m(action.d, result, reason);
                action.c(result);
            }
            // Notifies the ad listener with code 1. A RemoteException is logged, not rethrown, and
            // a missing listener means nothing happens.
            default -> {
                MagicBase magicBase = (MagicBase) payload;
                // The listener is read through magicBase.adHolder on each run, so it reflects
                // whatever is set at that moment.
                zzbk listener = magicBase.adHolder.ad;
                if (listener != null) {
                    try {
                        // Only RemoteException is caught; any other exception from the listener
                        // propagates out of run.
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                    }
                }
            }
        }
    }
}
