/*
 * Thin wrapper over one libGDX Preferences store: the getters pass straight through, and each put
 * takes a flag that decides whether to flush at once.
 */
package app.storage;

/**
 * A named store of the player's settings over libGDX's preferences. Each put writes the value
 * and flushes the store to disk when asked to.
 */
public class Preferences {
	public final com.badlogic.gdx.Preferences preferences;

	public Preferences(com.badlogic.gdx.Preferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * A missing key reads as 0, boxed into an Integer.
	 */
	public Integer getInteger(String key) {
		return preferences.getInteger(key);
	}

	/**
	 * Passing false to every put but the last writes a batch of values to disk with a single
	 * flush.
	 */
	public void putInteger(String key, int value, boolean flush) {
		preferences.putInteger(key, value);
		flushIf(flush);
	}

	public long getLong(String key) {
		return preferences.getLong(key);
	}

	/**
	 * The flush flag comes first here, unlike in the other puts.
	 */
	public void putLong(boolean flush, String key, long value) {
		preferences.putLong(key, value);
		flushIf(flush);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value, boolean flush) {
		preferences.putString(key, value);
		flushIf(flush);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value, boolean flush) {
		preferences.putBoolean(key, value);
		flushIf(flush);
	}

	private void flushIf(boolean flush) {
		if (flush) {
			preferences.flush();
		}
	}
}
