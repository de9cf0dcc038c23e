/*
 * Drives the debug autoplay dialog on a level board. The HUD's PlayButtonListener opens the dialog
 * only once ScreenConfig.debugMode is set. Typed levels are parsed into selectedLevels. Start
 * copies them into AutoplayConfig and moves to the first level's board, and stop turns autoplay
 * off with a toast. The static config is shared by every test, so the @After method resets it.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.ScreenConfig;
import app.booster.PlayButtonListener;
import app.config.AutoplayConfig;
import app.dialog.Toast;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.GameScreen;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import testutil.UiTest;

/** The debug autoplay dialog that the HUD's play listener opens in test mode. */
public class AutoplayDialogTest extends UiTest {
    @After
    public void testModeOff() {
        ScreenConfig.debugMode = false;
        AutoplayConfig.enabled = false;
        AutoplayConfig.testLevels = null;
    }

    /**
     * Existing dialogs, such as those shown on entering the level, are removed first. The listener
     * is then clicked with a null event, and the first AutoplayDialog under the root is returned.
     */
    private static AutoplayDialog open(GameScreen screen) throws InterruptedException {
        onRenderThread(() -> {
            BuyCoinDialogTest.all(screen.stage.getRoot(), BaseDialog.class).forEach(Actor::remove);
            new PlayButtonListener(screen.topGroup).clicked(null, 0, 0);
        });
        return BuyCoinDialogTest.all(screen.stage.getRoot(), AutoplayDialog.class).get(0);
    }

    @Test
    public void theTypedLevelsAutoplayFromTheFirstAndStopEndsIt() throws Exception {
        GameScreen screen = levelOnBoard(1);
        // Without debug mode the play listener has not opened the dialog.
        assertTrue(BuyCoinDialogTest.all(screen.stage.getRoot(), AutoplayDialog.class).isEmpty());
        ScreenConfig.debugMode = true;
        AutoplayDialog dialog = open(screen);
        // Spaces and a trailing comma are tolerated: "3, 2," parses to the list [3, 2].
        new LevelsInputListener(dialog).input("3, 2,");
        onRenderThread(() -> { });
        assertEquals(Arrays.asList(3, 2), dialog.selectedLevels);
        new LevelsInputListener(dialog).input("3,2");
        onRenderThread(() -> {
            click((Actor) dialog.views.startButton);
            play(screen.stage, 1f);
        });
        assertTrue(AutoplayConfig.enabled);
        assertEquals(Arrays.asList(3, 2), AutoplayConfig.levelList);
        // Up to 600 frames, ten seconds of game time, until the current screen is a GameScreen
        // other than the one autoplay started from.
        for (int i = 0; i < 600 && (GameHolder.get().getCurrScreen() == screen || !(GameHolder.get().getCurrScreen() instanceof GameScreen)); i++) {
            onRenderThread(() -> GameHolder.get().getScreen().render(1f / 60f));
        }
        GameScreen next = (GameScreen) GameHolder.get().getCurrScreen();
        // Autoplay starts with the first level typed, 3, not the lowest.
        assertEquals(3, next.levelData.levelId);

        AutoplayDialog again = open(next);
        // While autoplay runs, the reopened dialog shows its stop button.
        assertTrue(((Actor) again.views.stopButton).isVisible());
        onRenderThread(() -> click((Actor) again.views.stopButton));
        assertFalse(AutoplayConfig.enabled);
        Toast toast = BuyCoinDialogTest.all(next.stage.getRoot(), Toast.class).get(0);
        assertEquals("Autoplay stoped!", ((Label) toast.widgets.a).getText().toString());
    }
}
