/*
 * Handles a successful consent info update for the ConsentManager held in owner. It resolves the
 * PopupDialog held in arg at once when no form is available or ads can already be requested;
 * otherwise it hands a form listener to the loader, so the dialog hears the outcome through
 * onDismissed.
 */
package app.consent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentInformation;

/**
 * The consent SDK's success listener: owner is the ConsentManager and arg the PopupDialog to
 * notify. The library roles that the shrinker merged into this class are in
 * ConsentUpdateCallbackLibraryRoles.
 */
public final class ConsentUpdateCallback
    implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
  public final Object owner;
  public final Object arg;

  public ConsentUpdateCallback(Object owner, Object argument) {
    this.owner = owner;
    this.arg = argument;
  }

  @Override
  public void onConsentInfoUpdateSuccess() {
    ConsentManager manager = (ConsentManager) this.owner;
    zzj consentInfo = manager.consentHelper;

    if (consentInfo.isConsentFormAvailable()) {
      ConsentFormListener formListener = new ConsentFormListener((PopupDialog) this.arg);
      Activity activity = manager.activity;

      if (zza.zza(activity).zzb().canRequestAds()) {
        // Calling onDismissed with null reuses the listener's success path rather than calling
        // onConsentResolved separately.
        formListener.onDismissed(null);
      } else {
        zzbk loader = zza.zza(activity).zzc();
        zzco.zza();
        // The second argument routes to the same onDismissed, so any error passed to it is logged
        // and sets consentReady to false.
        loader.zzb(new zzbi(activity, formListener), formListener::onDismissed);
      }
    } else {
      ((PopupDialog) this.arg).onConsentResolved();
    }
  }
}
