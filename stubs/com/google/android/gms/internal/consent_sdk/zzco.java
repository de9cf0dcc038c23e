// Stand-in for the check that Google's User Messaging Platform (consent) SDK runs before a form
// loads, under the internal name the game's code calls; the stand-in has nothing to check.
package com.google.android.gms.internal.consent_sdk;

public final class zzco {
    public static void zza() {
    }
}
