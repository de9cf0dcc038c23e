package app.consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

import app.consentform.ConsentError;

/**
 * The consent SDK's failure listener; owner is the PopupDialog. The library role that the
 * shrinker merged into this class is in ConsentFailureListenerLibraryRoles.
 */
public final class ConsentFailureListener
    implements ConsentInformation.OnConsentInfoUpdateFailureListener {
  public final Object owner;

  public ConsentFailureListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public void onConsentInfoUpdateFailure(ConsentError primaryError) {
    // A failure only marks consent as not ready. Nothing is retried here.
    String errorMessage = primaryError.message;
    ((PopupDialog) this.owner).adManager.consentReady = false;
    Log.e("AdManager", "用户隐私同意失败: " + errorMessage);
  }
}
