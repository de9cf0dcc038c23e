/*
 * Platform interface the game asks for the player's sign-in state.
 */
package app.lifecycle;

/**
 * The platform's sign-in, as the game asks it.
 */
public interface LoginService {
	boolean isLoggedIn();
}
