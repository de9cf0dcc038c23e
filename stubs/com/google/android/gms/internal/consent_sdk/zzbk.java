// Stand-in for the consent form loader of Google's User Messaging Platform (consent) SDK, under
// the internal name the game's code calls: loading the form needs a connected network.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import app.consentform.ConsentDialog;
import app.consentform.ConsentError;

public final class zzbk {
    private final Context context;

    zzbk(Context context) {
        this.context = context;
    }

    public void zzb(zzbi onLoaded, ConsentDialog.OnDismissedListener onFailure) {
        ConsentError error = zza.networkError(context);
        if (error != null) {
            onFailure.onDismissed(error);
        } else {
            onLoaded.show();
        }
    }
}
