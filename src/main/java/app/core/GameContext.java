package app.core;

/**
 * The game's shared state and services.
 */
public class GameContext {
    /** The key the level files are encoded with: the setting "match3.encryptionKey". */
    public static String encryptionKey = System.getProperty("match3.encryptionKey", "fenvabex");
}
