/*
 * Checks that ResourceLoader loads the resources listed for the game screen. Ending the following
 * screen must then unload what the game screen listed, while the first screen's atlas stays loaded
 * throughout.
 */
package assets;

import app.core.GameContext;
import com.badlogic.gdx.assets.AssetManager;
import graphics.SkeletonAsset;
import org.junit.Test;
import testutil.UiTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResourceLoaderTest extends UiTest {
    private static final String GAME = "com.fenvabex.screens.GameScreen";

    @Test
    public void screensLoadTheirListAndLeaveWhatTheNextDoesNotList() {
        AssetManager manager = GameContext.getInstance().resourceManager.assetManager;
        ResourceLoader.requestLoad(GAME);
        // Spins until isLoaded reports true, with no limit on how long.
        while (!ResourceLoader.isLoaded()) {
        }
        // Both a skeleton and a sound from the game screen's list must be loaded.
        assertTrue(manager.isLoaded("game/eleBomb", SkeletonAsset.class));
        assertTrue(manager.isLoaded("sound/game/sound.tile.crush.wav"));
        ResourceLoader.end(GAME);

        // Ending LevelScreen releases game/eleBomb and the crush sound that the game screen
        // brought in.
        ResourceLoader.end("com.fenvabex.screens.LevelScreen");
        assertFalse(manager.isLoaded("game/eleBomb"));
        assertFalse(manager.isLoaded("sound/game/sound.tile.crush.wav"));
        // The first screen's resources stay.
        assertTrue(manager.isLoaded("ui/ui.atlas"));
    }
}
