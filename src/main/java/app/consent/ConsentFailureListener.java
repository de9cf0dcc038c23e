package app.consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

import app.consentform.ConsentError;
import app.store.EventStore;
import app.sync.SyncGuard;

/**
 * Owner is an EventStore when run as a critical section and a PopupDialog when used as a failure
 * listener.
 */
public final class ConsentFailureListener
    implements ConsentInformation.OnConsentInfoUpdateFailureListener, SyncGuard.CriticalSection {
  public final Object owner;

  public ConsentFailureListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public Object execute() {
    return ((EventStore) this.owner).cleanUp();
  }

  @Override
  public void onConsentInfoUpdateFailure(ConsentError primaryError) {
    // A failure only marks consent as not ready. Nothing is retried here.
    String errorMessage = primaryError.message;
    ((PopupDialog) this.owner).adManager.consentReady = false;
    Log.e("AdManager", "用户隐私同意失败: " + errorMessage);
  }
}
