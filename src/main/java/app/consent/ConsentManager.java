package app.consent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentManager {
    public final Activity activity;

    /**
     * Assigned after construction. onConsentInfoUpdateSuccess reads it, so it must be set first.
     */
    public zzj consentHelper;

    public interface Callback {
    }

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the consent SDK for the consent state. The callback, a PopupDialog, hears
     * onConsentResolved once consent is resolved; on a failure its ad manager's consentReady
     * stays false.
     */
    public void requestConsent(Callback callback) {
        consentHelper = zza.zza(activity).zzb();
        consentHelper.requestConsentInfoUpdate(activity, new ConsentUpdateCallback(this, callback),
                new ConsentFailureListener(callback));
    }
}
