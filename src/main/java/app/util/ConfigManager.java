/*
 * Reads config.properties once, into a map, on the first getInstance, and answers each later
 * lookup from that map.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.IOException;
import java.io.Reader;

/**
 * The game's configuration: the addresses and texts in config.properties.
 */
public final class ConfigManager {
	private static ConfigManager instance;
	private final ObjectMap<String, String> values = new ObjectMap<String, String>();

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			ConfigManager config = new ConfigManager();
			// The file is read as UTF-8. If reading fails, the error is logged and the instance is
			// kept anyway with the values read so far. The file is not read again, and getString
			// returns null for the keys that are missing.
			try (Reader reader = Gdx.files.internal("config.properties").reader("UTF-8")) {
				PropertiesUtils.load(config.values, reader);
			} catch (IOException e) {
				Logger.error("ConfigManager - config.properties can't be read", e);
			}
			instance = config;
		}
		return instance;
	}

	/** The value of the key, or null when the configuration has none. */
	public String getString(String key) {
		return values.get(key);
	}
}
