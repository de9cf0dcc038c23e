// Stand-in for the consent information of Google's User Messaging Platform (consent) SDK, under
// the internal name the game's code calls. Consent is required everywhere here, so an updated
// state always offers the form; the given consent is kept in the app's shared preferences.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;

import app.consentform.ConsentError;

public final class zzj implements ConsentInformation {
    private final SharedPreferences store;
    private boolean formAvailable;

    zzj(Context context) {
        store = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        ConsentError error = zza.networkError(activity);
        if (error != null) {
            onFailure.onConsentInfoUpdateFailure(error);
            return;
        }
        formAvailable = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public boolean canRequestAds() {
        return store.getBoolean("consentGiven", false);
    }

    void giveConsent() {
        store.edit().putBoolean("consentGiven", true).apply();
    }
}
