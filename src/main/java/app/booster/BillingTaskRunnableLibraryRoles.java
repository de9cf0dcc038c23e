/*
 * Packs three objects and an int kind into one holder whose run picks a library call by kind: case
 * 1 answers a consume listener with the result held in n0_2.k and the purchase's token, case 2
 * hands all three objects to k0_2.P, and other kinds bind an ad view and report it loaded. The
 * objects are kept as Object, so each case casts them and a wrong type fails only when run is
 * called.
 */
package app.booster;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.k0_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.o_2;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.zzbhw;
import com.google.android.gms.internal.play_billing.zzie;
import java.util.ArrayList;

/**
 * The library roles that the shrinker merged into BillingTaskRunnable, moved here
 * unchanged. Left out of the build: those libraries are not part of this game.
 */
final class BillingTaskRunnableLibraryRoles {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * All four fields are final, so one holder always makes the same call with the same objects.
     */
    public final Object owner;

    /**
     * This constructor stores its arguments in a different order: the launcher goes into first and
     * purchaseState into owner. Case 1 casts owner to g_2, so that argument must have that type.
     */
    public BillingTaskRunnableLibraryRoles(c_2 launcher, Object foregroundState, Object purchaseState, int kind) {
        this.kind = kind;
        this.first = launcher;
        this.second = foregroundState;
        this.owner = purchaseState;
    }

    public final void run() {
        Object obj;
        switch (this.kind) {
            case 1: {
                c_2 launcher = (c_2) first;
                ConsumeResponseListener listener = (ConsumeResponseListener) second;
                g_2 purchase = (g_2) owner;
                BillingResult ok = n0_2.k;
                // The same result object goes to D and then to the listener, together with the
                // purchase token.
                launcher.D(4, ok, zzie.EXECUTE_ASYNC_TIMEOUT);
                String token = purchase.a;
                listener.onConsumeResponse(ok, token);
                return;
            }
            case 2: {
                // Here first, second and owner are read as a k0_2, an o_2 and a
                // ProductDetailsResponseListener, unlike the constructor's parameter names.
                k0_2.P((k0_2) first, (o_2) second, (ProductDetailsResponseListener) owner);
                return;
            }
            // Any kind other than 0 to 2 takes this branch. When the bind fails, only a log line
            // is written and the loaded callback is not called.
            default: {
                AdManagerAdView adView = (AdManagerAdView) first;
                zzbx zzbxVar = (zzbx) second;
                // owner is cast only inside this branch, so a wrong owner type goes unnoticed when
                // zzb returns false.
                if (adView.zzb(zzbxVar)) {
                    zzbhw rewardListener = (zzbhw) owner;
                    rewardListener.a.onAdManagerAdViewLoaded(adView);
                } else {
                    zzo.zzj("Could not bind.");
                }
            }
        }
    }
}
