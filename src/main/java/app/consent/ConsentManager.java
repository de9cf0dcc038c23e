package app.consent;

import android.app.Activity;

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
}
