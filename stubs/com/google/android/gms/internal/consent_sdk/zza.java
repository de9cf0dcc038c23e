// Stand-in for the entry of Google's User Messaging Platform (consent) SDK, under the internal
// name the game's code calls: it hands out an app's consent information (zzb) and form loader
// (zzc). Both need a connected network, as the SDK asks Google's server.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.consentform.ConsentError;

public final class zza {
    private final Context context;

    private zza(Context context) {
        this.context = context;
    }

    public static zza zza(Context context) {
        return new zza(context.getApplicationContext());
    }

    public zzj zzb() {
        return new zzj(context);
    }

    public zzbk zzc() {
        return new zzbk(context);
    }

    /** The error to report when no network is connected, else null. */
    static ConsentError networkError(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new ConsentError("No network connection");
    }
}
