package signin;

/**
 * Stand-in for the platform's sign-in SDK (Google Play Games or Facebook login on the phone),
 * which can't be had here: it signs the local player in whenever asked.
 */
public class SignInClient {
	private boolean signedIn;

	public void signIn() {
		signedIn = true;
	}

	public boolean isSignedIn() {
		return signedIn;
	}
}
