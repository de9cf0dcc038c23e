/*
 * Handles the server's reply to a user registration. On success the returned id is set on the held
 * user and the held profile is saved; on failure only the log line is written.
 */
package callbacks;

import api.RedeemCallback;
import app.data.PlayerProfile;
import app.util.Logger;
import com.fenvabex.restful.entity.SocializeUser;

/**
 * Result of registering the player on the game server: the id the server gave is kept in the
 * profile.
 */
public class SaveUserCallback implements RedeemCallback {
	public final SocializeUser user;
	public final app.data.profile.PlayerProfile save;

	public SaveUserCallback(SocializeUser user, app.data.profile.PlayerProfile save) {
		this.user = user;
		this.save = save;
	}

	@Override
	public void callback(Result2 result) {
		Logger.info("saveUser() - result=" + result);
		if (result.success) {
			// result.data must be an Integer here, or the cast throws.
			user.setId((Integer) result.data);
			PlayerProfile.getInstance().saveData(save);
		}
	}
}
