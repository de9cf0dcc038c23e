/*
 * Keeps the global sound and music switches, plays sounds and one music track fetched through
 * ResourceLoader.get, which loads a resource on first use. Every sound played is remembered so
 * that stopSounds can stop them all together. Only one music is current at a time.
 */
package app.util;

import assets.ResourceLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.LinkedHashSet;

/**
 * Plays the game's sounds and its music by name, e.g. "common/sound.button.click" from
 * sound/common/sound.button.click.wav. musicOn and soundOn start as the "_gameSetting" store keeps
 * them; the settings dialogs write the store when the player switches them.
 */
public final class SoundPlayer {
    /**
     * Read when the class is first used, so Gdx.app must exist by then. Later writes to the store
     * do not reach these fields.
     */
    public static boolean musicOn = Gdx.app.getPreferences("_gameSetting").getBoolean("musicOn", true);
    public static boolean soundOn = Gdx.app.getPreferences("_gameSetting").getBoolean("soundOn", true);

    private static final LinkedHashSet<Sound> played = new LinkedHashSet<Sound>();
    private static Music music;

    public static void play(String name) {
        if (soundOn) {
            Sound sound = ResourceLoader.get("sound", name);
            sound.play();
            // The linked set holds each sound once, in first-played order, however often it plays.
            played.add(sound);
        }
    }

    /** Loops the named music, in place of the music playing. */
    public static void playMusic(String name) {
        if (!musicOn) {
            return;
        }
        Music next = ResourceLoader.get("music", name);
        // Asking again for the music that is already current does not stop it; play then keeps it
        // going.
        if (music != null && music != next) {
            music.stop();
        }
        music = next;
        music.setLooping(true);
        music.play();
    }

    public static void pauseMusic() {
        if (music != null) {
            music.pause();
        }
    }

    public static void stopMusic() {
        if (music != null) {
            music.stop();
        }
    }

    public static void stopSounds() {
        for (Sound sound : played) {
            sound.stop();
        }
        // Cleared, so the next stopSounds call touches only sounds played after this one.
        played.clear();
    }
}
