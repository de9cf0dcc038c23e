/*
 * Plain holder of one save snapshot. Its fields are read and written directly, and isLoggedIn
 * looks only at user.
 */
package app.data.profile;

import com.fenvabex.restful.entity.SocializeUser;

import java.util.HashMap;

/**
 * A snapshot of the player's saved state: app.data.PlayerProfile.createSaveData fills it and
 * saveData writes it back.
 */
public class PlayerProfile {
	public HashMap boosters;
	public SocializeUser user;
	public int lives;
	public boolean initLives;
	public long lastPlayTime;
	public long lastLostLifeTime;
	public int comment;
	public String language;
	public int winCount;

	/**
	 * True once the game server has registered the player, that is when the user has its id.
	 */
	public boolean isLoggedIn() {
		// A null user, a null id, or an id of zero or less all count as not registered.
		return user != null && user.getId() != null && user.getId() > 0;
	}
}
