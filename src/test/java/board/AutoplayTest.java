/*
 * Exercises the debug autoplay. The HUD moves icon opens AutoplayDialog only while
 * ScreenConfig.debugMode is on. Starting autoplay on level 1 replaces the screen, plays the level
 * to a result, prints that result and starts the level again. nextLevel renders frames until a new
 * GameScreen is current. The @After method switches debug mode and autoplay back off and clears
 * the test levels so later tests start clean.
 */
package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.ScreenConfig;
import app.board2.LevelState2;
import app.config.AutoplayConfig;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.screens.GameScreen;
import game.dialog.AutoplayDialog;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;
import testutil.UiTest;

/** The debug autoplay: its dialog on the level's HUD in test mode, and a level played by itself. */
public class AutoplayTest extends UiTest {
    @After
    public void testModeOff() {
        ScreenConfig.debugMode = false;
        AutoplayConfig.enabled = false;
        AutoplayConfig.testLevels = null;
    }

    /** Renders the game until it shows a level other than the one given. */
    static GameScreen nextLevel(GameScreen from) throws InterruptedException {
        // Renders at most 600 frames of 1/60 s, ten seconds of game time, stopping once the
        // current screen is a GameScreen other than from; on a timeout the cast below throws or
        // the caller's checks fail.
        for (int i = 0; i < 600 && (GameHolder.get().getCurrScreen() == from || !(GameHolder.get().getCurrScreen() instanceof GameScreen)); i++) {
            onRenderThread(() -> GameHolder.get().getScreen().render(1f / 60f));
        }
        return (GameScreen) GameHolder.get().getCurrScreen();
    }

    @Test
    public void theMovesIconOpensTheAutoplayDialogOnlyInTestMode() {
        GameScreen screen = BoardPlayTest.open(1);
        Actor icon = screen.topGroup.hudWidgets.movesIcon;
        click(icon);
        // With debugMode off the click opens nothing.
        assertNull(BoardPlayTest.dialog(screen, AutoplayDialog.class));
        ScreenConfig.debugMode = true;
        click(icon);
        AutoplayDialog dialog = BoardPlayTest.dialog(screen, AutoplayDialog.class);
        // On level 1 the dialog's start and end items both default to "1".
        assertEquals("1", dialog.startItem.value);
        assertEquals("1", dialog.endItem.value);
    }

    @Test
    public void autoplayStartedOnALevelPlaysItToItsResultAndStartsItAgain() throws Exception {
        ScreenConfig.debugMode = true;
        GameScreen screen = levelOnBoard(1);
        onRenderThread(() -> click(screen.topGroup.hudWidgets.movesIcon));
        AutoplayDialog dialog = BoardPlayTest.dialog(screen, AutoplayDialog.class);
        onRenderThread(() -> {
            click((Actor) dialog.views.startButton);
            play(screen.stage, 1f);
        });
        // Pressing start and playing a second switches autoplay on.
        assertTrue(AutoplayConfig.enabled);
        // Autoplay replaces the screen, so the level it plays sits on a new GameScreen.
        GameScreen auto = nextLevel(screen);
        LevelState2 model = auto.levelData;
        assertEquals(1, model.levelId);
        // Near its goal: a few moves of its own reach it.
        for (TargetPair target : model.grid.targets) {
            // Each target is left 3 short, so a target of 20 starts at 17.
            target.progress = target.targetCount - 3;
        }
        // The result shows in the log that a run prints.
        PrintStream out = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setOut(new PrintStream(written, true));
        // Plays up to 60 s of game time, one second per step, until the level finishes.
        for (int i = 0; i < 60 && !model.isFinished; i++) {
            onRenderThread(() -> play(auto.stage, 1f));
        }
        assertTrue(model.isFinished);
        // A move count above zero shows that autoplay made the moves itself.
        assertTrue(model.magicCounter.moveCount > 0);
        GameScreen again = nextLevel(auto);
        // Output is restored only after the next level appears, so the result line printed as the
        // level ends is captured.
        System.setOut(out);
        assertTrue(written.toString().contains("[match3] Autoplay result - level=1,score="));
        // The restarted level is a new screen but still level 1.
        assertNotSame(auto, again);
        assertEquals(1, again.levelData.levelId);
    }
}
