// Stand-in for ConsentInformation of Google's User Messaging Platform (consent) SDK, which no
// registry here serves: only the two update listeners that the game's consent glue implements.
package com.google.android.ump;

import app.consentform.ConsentError;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(ConsentError error);
    }
}
