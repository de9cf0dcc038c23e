/*
 * Uploads the player's profile snapshot to the game server and skips players the server has not
 * registered yet.
 */
package app.data;

import api.RedeemApi;
import game.controller.SaveResultCallback;

/**
 * Keeps the player's copy on the game server up to date after the profile changes.
 */
public final class GameHelper {
	/**
	 * Sends the profile's user (coins, saving coins, levels, boosters, ...) to the server once
	 * the server has registered the player; the result is only logged.
	 */
	public static void saveGame() {
		app.data.profile.PlayerProfile data = PlayerProfile.getInstance().createSaveData();
		// isLoggedIn needs a user with a positive id, so an unregistered player sends nothing.
		if (data.isLoggedIn()) {
			RedeemApi.instance.updateUser(data.user, new SaveResultCallback());
		}
	}
}
