// Stand-in for the form error of Google's User Messaging Platform (consent) SDK, under the name
// the game's code uses: the error's message.
package app.consentform;

public final class ConsentError {
    public final String message;

    public ConsentError(String message) {
        this.message = message;
    }
}
