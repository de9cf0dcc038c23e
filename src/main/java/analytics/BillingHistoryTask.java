/*
 * Runnable whose work is chosen by kind. Kind 0 passes purchases to
 * com.facebook.appevents.iap.a_2.a with false. It uses the cached purchases when there are any.
 * Otherwise it falls back to a purchase-history query, made only after BillingHelper finds the
 * billing service class and its getPurchaseHistory method. Any other kind calls
 * com.facebook.appevents.a_2.a().
 */
package analytics;

import android.content.Context;

import com.facebook.FacebookSdk;

import guard.CrashGuard;

import java.util.ArrayList;

public final class BillingHistoryTask implements Runnable {
    public final int kind;

    public BillingHistoryTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Context appContext;
                ArrayList purchases;
                Object billingClient;

                appContext = FacebookSdk.getApplicationContext();
                purchases = BillingHelper.queryCachedPurchases(appContext, com.facebook.appevents.iap.a_2.i);
                // Only an empty cached list triggers the history fallback; a non-empty one is
                // passed on unchanged.
                if (purchases.isEmpty()) {
                    billingClient = com.facebook.appevents.iap.a_2.i;

                    if (!CrashGuard.isDisabled(BillingHelper.class)) {
                        try {
                            // The fallback has these outcomes: an empty list when there is no
                            // billing client or the class or method is not found, the parsed
                            // history when both are found, and null if anything throws or
                            // CrashGuard has disabled BillingHelper.
                            purchases = new ArrayList();
                            if (billingClient != null) {
                                BillingHelper helper = BillingHelper.instance;
                                Class serviceClass = helper.findServiceClass(appContext, "com.android.vending.billing.IInAppBillingService");
                                if (serviceClass != null && helper.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    purchases = helper.parsePurchases(helper.queryPurchaseHistory(appContext, billingClient));
                                }
                            }
                        } catch (Throwable ex) {
                            CrashGuard.handleThrowable(BillingHelper.class, ex);
                            purchases = null;
                        }
                    } else {
                        purchases = null;
                    }
                }
                com.facebook.appevents.iap.a_2.a(com.facebook.appevents.iap.a_2.a, appContext, purchases, false);
                return;

            default:
                com.facebook.appevents.a_2.a();
        }
    }
}
