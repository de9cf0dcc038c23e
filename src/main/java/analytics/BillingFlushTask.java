/*
 * Runnable whose work is chosen by kind. Kind 0 reads the cached purchases and passes them to
 * com.facebook.appevents.iap.a_2.a with false. It then queries the "subs" purchase history through
 * BillingHelper and passes that parsed list with true. Any other kind clears h_2.e and calls h_2.d
 * with FlushReason.TIMER unless the flush behavior is EXPLICIT_ONLY. Throwables from the guarded
 * blocks go to CrashGuard.handleThrowable instead of leaving run.
 */
package analytics;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.h_2;
import com.facebook.appevents.m_2;

import guard.CrashGuard;

import java.util.ArrayList;

public final class BillingFlushTask implements Runnable {
    /**
     * Selects the branch in run: 0 takes the purchase path, and any other value takes the h_2
     * path.
     */
    public final int kind;

    public BillingFlushTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList List;
        Context appContext;
        String flushTag;

        ArrayList inappPurchases;
        ArrayList subsPurchases;
        Object billingClient;

        switch (kind) {
            case 0:
                // Stays null when CrashGuard has disabled BillingHelper or when the "subs" query
                // throws, so the second a_2.a call then receives null.
                List = null;

                appContext = FacebookSdk.getApplicationContext();
                inappPurchases = BillingHelper.queryCachedPurchases(appContext, com.facebook.appevents.iap.a_2.i);
                com.facebook.appevents.iap.a_2.a(com.facebook.appevents.iap.a_2.a, appContext, inappPurchases, false);

                billingClient = com.facebook.appevents.iap.a_2.i;

                if (!CrashGuard.isDisabled(BillingHelper.class)) {
                    try {
                        subsPurchases = BillingHelper.instance.parsePurchases
                                (BillingHelper.instance.queryHistory(appContext, billingClient, "subs"));
                        List = subsPurchases;
                    } catch (Throwable ex) {
                        CrashGuard.handleThrowable(BillingHelper.class, ex);
                    }
                }
                com.facebook.appevents.iap.a_2.a(com.facebook.appevents.iap.a_2.a, appContext, List, true);
                return;

            default:
                if (!CrashGuard.isDisabled(h_2.class)) {
                    try {
                        h_2.e = null;

                        flushTag = m_2.c;
                        // Under EXPLICIT_ONLY the h_2.d call is skipped; any other behavior value
                        // makes it.
                        if (m_2.a_2.c() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            h_2.d(FlushReason.TIMER);
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(h_2.class, throwable);
                    }
                }
        }
    }
}
