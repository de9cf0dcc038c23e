/*
 * Handles the answer to a user lookup. Only a successful reply with no user triggers a new
 * registration, built from a fresh save snapshot and sent with a SaveUserCallback. Failures and
 * found users are only logged.
 */
package player;

import api.RedeemApi;
import api.RedeemCallback;
import app.data.PlayerProfile;
import app.util.Logger;
import callbacks.SaveUserCallback;

/**
 * Result of checking that the player's user is still on the game server: one that the server
 * no longer has is registered again.
 */
public class FindUserCallback implements RedeemCallback {
	@Override
	public void callback(Result2 result) {
		Logger.info("checkRegister() - result=" + result);
		if (result.success && result.data == null) {
			app.data.profile.PlayerProfile profile = PlayerProfile.getInstance().createSaveData();
			RedeemApi.instance.saveUser(profile.user, new SaveUserCallback(profile.user, profile));
		}
	}
}
