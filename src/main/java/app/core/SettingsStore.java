/*
 * Wraps libGDX preferences by name in a new Preferences on each call, so Gdx.app must already be
 * set.
 */
package app.core;

import app.storage.Preferences;
import com.badlogic.gdx.Gdx;

/**
 * Opens the game's named preference stores ("_gameSetting", "_gameData").
 */
public final class SettingsStore {
	public static Preferences getPreferences(String name) {
		return new Preferences(Gdx.app.getPreferences(name));
	}
}
