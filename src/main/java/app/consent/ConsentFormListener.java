/*
 * Receives the consent form's dismissal and reports it to the PopupDialog given at construction:
 * no error resolves consent, while an error is logged and sets the ad manager's consentReady to
 * false.
 */
package app.consent;

import android.util.Log;

import app.consentform.ConsentDialog;
import app.consentform.ConsentError;

public final class ConsentFormListener implements ConsentDialog.OnDismissedListener {
    public final ConsentManager.Callback callback;
    public ConsentFormListener(PopupDialog dialog) {
        this.callback = dialog;
    }

    @Override
    public final void onDismissed(ConsentError error) {
        if (error == null) {
            ((PopupDialog) callback).onConsentResolved();
        } else {
            Log.e("UserConsentManager", "用户隐私同意失败: " + error.message);
            ((PopupDialog) callback).adManager.consentReady = false;
            Log.e("AdManager", "用户隐私同意失败: " + error.message);
        }
    }
}
