/*
 * Implements two asynchronous callbacks over three untyped fields, and each method casts them
 * differently. The mediation load callback reports failure or success to finder; on success it
 * also stores the ad on owner and returns an adapter built from board. The engine callback
 * installs the engine held in finder on owner while holding owner's lock, and may send board as an
 * event. The fields must hold the matching types before any callback arrives, or the casts throw
 * ClassCastException.
 */
package app.booster;

import android.os.RemoteException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.zzbeb;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpe;
import com.google.android.gms.internal.ads.zzbqo;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzfgc;
import com.google.android.gms.internal.ads.zzfgq;

/**
 * The ad-library roles (mediation load callback, JS engine callback) that the shrinker merged
 * into ComboResolver, moved here unchanged. Left out of the build: those libraries are not part
 * of this game.
 */
final class ComboResolverLibraryRoles implements zzbzt,MediationAdLoadCallback {
	/**
	 * Each of the three fields is read through a cast whose type depends on which callback fires.
	 */
	public Object finder;
	public Object owner;
	public Object board;

	@Override
	public void onFailure(AdError error) {
		try {
			((zzbqo) this.finder).zzf(error.zza());
		} catch (RemoteException e) {
			// A RemoteException is logged and dropped, never rethrown.
			zzo.zzh("", e);
		}
	}

	@Override
	public Object onSuccess(Object o) {
		l8_2 temp=null;
		MediationInterstitialAd mediationInterstitialAd = (MediationInterstitialAd) o;

		// A null ad is reported as a failure and null is returned.
		if (mediationInterstitialAd == null) {
			zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");

			try {
				((zzbqo) this.finder).zze("Adapter returned null.");
			} catch (RemoteException e) {
				zzo.zzh("", e);
			}
		} else {
			try {

				((zzbrk) this.owner).b = mediationInterstitialAd;
				((zzbqo) this.finder).zzg();
			} catch (RemoteException e) {
				zzo.zzh("", e);
			}

			// Built and returned even when the remote calls above threw.
			l8_2 interstitialAdapter = new l8_2((zzbpe) this.board);

			return interstitialAdapter;
		}
		return temp;
	}

	@Override
	public void zza(Object o) {
		zzbmh engine = (zzbmh) o;
		// The log lines before, inside and after the synchronized block trace lock acquisition and
		// release in order.
		zze.zza("loadNewJavascriptEngine (success): Trying to acquire lock");

		zzbnm mNativeEngine=(zzbnm)this.owner;
		synchronized (mNativeEngine.a) {
			zze.zza("loadNewJavascriptEngine (success): Lock acquired");

			// State changes happen only under the lock on a. A previous h that differs from this
			// one gets zzb before being replaced; loading the same one again leaves it alone.
			mNativeEngine.i = 0;
			if (mNativeEngine.h != null && (zzbnl)this.finder != mNativeEngine.h) {
				zze.zza("New JS engine is loaded, marking previous one as destroyable.");
				mNativeEngine.h.zzb();
			}
			mNativeEngine.h =(zzbnl) this.finder;
			// The event is sent only when this flag is on and e is set.
			if ((Boolean) zzbeb.zzd.zze()) {

				zzfgq eventSink = mNativeEngine.e;
				if (eventSink != null) {
					// board is read as an event only here, so for this callback it must hold a
					// zzfgc whenever the flag is on and e is set.
					zzfgc event = (zzfgc) board;
					event.zzg(true);
					eventSink.zzc(event.zzm());
				}
			}
		}

		zze.zza("loadNewJavascriptEngine (success): Lock released");
	}

	@Override
	public void onFailure(String error) {
		// Plain-text failures are reported with code 0 and domain "undefined".
		onFailure(new AdError(0, error, "undefined"));
	}

}
