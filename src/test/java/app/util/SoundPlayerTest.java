/*
 * Checks that SoundPlayer.play maps a sound name to sound/<name>.wav in the shared AssetManager
 * and loads it, and that with sound switched off it loads nothing.
 */
package app.util;

import app.core.GameContext;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import org.junit.Test;
import testutil.UiTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundPlayerTest extends UiTest {
    @Test
    public void soundNameResolvesToItsFile() {
        AssetManager manager = GameContext.getInstance().resourceManager.assetManager;
        SoundPlayer.play("game/sound.get.star1");
        assertTrue(manager.isLoaded("sound/game/sound.get.star1.wav", Sound.class));

        // A copy loaded by an earlier test is unloaded first, so the last check sees only this
        // call.
        if (manager.isLoaded("sound/game/sound.get.star2.wav")) {
            manager.unload("sound/game/sound.get.star2.wav");
        }
        SoundPlayer.soundOn = false;
        SoundPlayer.play("game/sound.get.star2");
        // soundOn is set back at once so that other tests still load and play sounds.
        SoundPlayer.soundOn = true;
        assertFalse(manager.isLoaded("sound/game/sound.get.star2.wav"));
    }
}
