/*
 * Owns one sign-in client for its whole life. Building the service starts sign-in, and isLoggedIn
 * reports whatever the client holds at the moment it is asked.
 */
package login;

import app.lifecycle.LoginService;
import signin.SignInClient;

/**
 * The game's sign-in service: the platform's sign-in client signs the local player in when the
 * service starts.
 */
public class LoginServiceImpl implements LoginService {
	private final SignInClient client = new SignInClient();

	public LoginServiceImpl() {
		client.signIn();
	}

	@Override
	public boolean isLoggedIn() {
		return client.isSignedIn();
	}
}
