// Stand-in for the game's Android ad manager (AdMob ads are not rebuilt): when it is created it
// asks Google's consent SDK for consent, and it keeps whether ads may be requested.
package app.consent;

import android.app.Activity;

public final class AdManager {
    public boolean consentReady;

    public AdManager(Activity activity) {
        new ConsentManager(activity).requestConsent(new PopupDialog(this));
    }
}
