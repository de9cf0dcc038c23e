/*
 * Connects ConsentManager's callback to the ad manager by setting its consentReady flag when
 * consent is resolved; repeated calls just set it again.
 */
package app.consent;

/**
 * The ad manager's consent callback: the consent flow reports to it, and once consent is
 * resolved the ad manager may request ads.
 */
public final class PopupDialog implements ConsentManager.Callback {
    public final AdManager adManager;

    public PopupDialog(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onConsentResolved() {
        adManager.consentReady = true;
    }
}
