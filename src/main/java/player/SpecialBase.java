package player;

/**
 * Holds the flag that LogoScreen reads while it checks the player's registration.
 */
public class SpecialBase {
	public static boolean flag;
}
