// Stand-in for the form-loaded callback of Google's User Messaging Platform (consent) SDK, under
// the internal name the game's code calls: it shows the form on the activity. The player gives
// consent in the game's own ConsentDialog, so this form records consent as shown and reports a
// dismissal with no error.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import app.consentform.ConsentDialog;

public final class zzbi {
    private final Activity activity;
    private final ConsentDialog.OnDismissedListener listener;

    public zzbi(Activity activity, ConsentDialog.OnDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void show() {
        zza.zza(activity).zzb().giveConsent();
        listener.onDismissed(null);
    }
}
