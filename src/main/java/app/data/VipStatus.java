/*
 * Creates one shared VipStatus on first request; the subscription state itself is read statically
 * from the profile's game settings.
 */
package app.data;

/**
 * The player's VIP subscription, kept in the profile under "vip".
 */
public final class VipStatus {
	public static VipStatus instance;

	public static synchronized VipStatus getInstance() {
		if (instance == null) {
			instance = new VipStatus();
		}
		return instance;
	}

	/**
	 * 1 while the player subscribes, else 0.
	 */
	public static int getState() {
		return PlayerProfile.getInstance().gameSettings.getInteger("vip");
	}
}
