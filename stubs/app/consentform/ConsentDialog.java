// Stand-in for the consent form of Google's User Messaging Platform (consent) SDK, under the
// name the game's code uses: only its dismissal listener, which gets null once consent is given.
package app.consentform;

public final class ConsentDialog {
    public interface OnDismissedListener {
        void onDismissed(ConsentError error);
    }
}
