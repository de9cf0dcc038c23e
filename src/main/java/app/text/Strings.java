/*
 * Looks up game texts by "bundle/key" in I18N bundles that are loaded lazily from values/ and
 * cached by bundle name. All bundles use the one locale fixed when the shared instance is first
 * made. get and format split the key, fetch or load the bundle through the cache, then read or
 * format the entry.
 */
package app.text;

import app.core.SettingsStore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Locale;

/**
 * The game's texts, read from the bundles under values/ in the chosen language. A key is
 * "bundle/key", e.g. "vstring/label_loading"; a key without a bundle reads from "vstring".
 */
public class Strings {
	private static Strings instance;

	/** The bundles read so far, by name; emptied when the language changes. */
	public final HashMap<String, I18NBundle> cache = new HashMap<String, I18NBundle>();
	public Locale locale;

	/**
	 * Starts in the language the player chose, which the profile keeps, else in the machine's.
	 */
	public static synchronized Strings getInstance() {
		if (instance == null) {
			instance = new Strings();
			String language = SettingsStore.getPreferences("_gameSetting").getString("language", "");
			Locale locale = Locale.getDefault();
			// An empty stored language keeps the machine locale; otherwise the stored language is
			// paired with the machine's country, so "de" on an en_US machine gives de_US.
			instance.locale = "".equals(language) ? locale : new Locale(language, locale.getCountry());
		}
		return instance;
	}

	public static Locale getLocale() {
		return getInstance().locale;
	}

	public static String get(String key) {
		String[] bundleKey = split(key);
		return getInstance().bundle(bundleKey[0]).get(bundleKey[1]);
	}

	/** The text of the key with {0}, {1}, ... replaced by the arguments. */
	public static String format(String key, Object... args) {
		String[] bundleKey = split(key);
		return getInstance().bundle(bundleKey[0]).format(bundleKey[1], args);
	}

	/**
	 * Splits at the first slash only: "vstring/label_loading" gives {"vstring", "label_loading"},
	 * "a/b/c" gives {"a", "b/c"}, and "title" gives {"vstring", "title"}.
	 */
	private static String[] split(String key) {
		int slash = key.indexOf('/');
		return slash < 0 ? new String[] {"vstring", key}
				: new String[] {key.substring(0, slash), key.substring(slash + 1)};
	}

	/**
	 * Synchronized on the instance, so two threads asking for the same unread bundle load it once.
	 * A bundle is read with the locale current at that moment and reused after that.
	 */
	private synchronized I18NBundle bundle(String name) {
		I18NBundle bundle = cache.get(name);
		if (bundle == null) {
			// createBundle takes values/<name> as the base and picks the properties file that best
			// matches the locale.
			bundle = I18NBundle.createBundle(Gdx.files.internal("values/" + name), locale);
			cache.put(name, bundle);
		}
		return bundle;
	}
}
