/*
 * Tests level 1's help at its start and the pause menu on the board. tap clicks and plays a second
 * in one render-thread call. pauseMenu clears every open dialog, taps the board's pause button and
 * returns the HelpDialog2 it opens. The tests cover the help's countdown, page turning, the music
 * and sound switches, the back key, and the confirmations behind retry and quit.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.GameScreen;
import com.fenvabex.screens.LevelScreen;
import org.junit.Before;
import org.junit.Test;
import testutil.UiTest;

/** The level's help at its start, and the pause menu that the board's pause button opens. */
public class HelpDialogsTest extends UiTest {
    private GameScreen screen;

    @Before
    public void onBoard() throws Exception {
        screen = levelOnBoard(1);
    }

    private void tap(Object button) throws InterruptedException {
        onRenderThread(() -> {
            click((Actor) button);
            play(screen.stage, 1f);
        });
    }

    private HelpDialog2 pauseMenu() throws InterruptedException {
        // Removing the open dialogs, the level's help among them, leaves the pause button free and
        // makes the search below find only the new menu.
        onRenderThread(() -> BuyCoinDialogTest.all(screen.stage.getRoot(), BaseDialog.class).forEach(Actor::remove));
        tap(screen.stage.getRoot().findActor("pause"));
        return BuyCoinDialogTest.all(screen.stage.getRoot(), HelpDialog2.class).get(0);
    }

    @Test
    public void theLevelsHelpCountsDownThenItsOkGoesOn() throws Exception {
        HelpDialog help = BuyCoinDialogTest.all(screen.stage.getRoot(), HelpDialog.class).get(0);
        assertTrue(help.grayButton.isVisible());
        // Moving startTime 4000 earlier makes a 0.1 s frame enough to finish the countdown, hiding
        // the grey button and showing the confirm label.
        help.startTime -= 4000;
        onRenderThread(() -> play(screen.stage, 0.1f));
        assertFalse(help.grayButton.isVisible());
        assertTrue(help.confirmLabel.isVisible());
        tap(help.okButton);
        assertEquals(0, BuyCoinDialogTest.all(screen.stage.getRoot(), HelpDialog.class).size());
    }

    @Test
    public void thePauseMenuTurnsPagesAndKeepsTheSwitches() throws Exception {
        // Both switches start on, so the on buttons below are the ones that turn them off.
        SoundPlayer.musicOn = true;
        SoundPlayer.soundOn = true;
        HelpDialog2 menu = pauseMenu();
        // The menu opens at index 0 of its first group. prev wraps round to index 6, the last, and
        // next wraps back to 0.
        tap(menu.getHelpView().prevButton);
        assertEquals(6, menu.getCurrentStep().getIndex());
        tap(menu.getHelpView().nextButton);
        assertEquals(0, menu.getCurrentStep().getIndex());
        // helpBooster jumps to group 2 at index 0, so one next lands on group 2, index 1.
        tap(menu.getHelpView().helpBooster);
        tap(menu.getHelpView().nextButton);
        assertEquals(2, menu.getCurrentStep().getGroup());
        assertEquals(1, menu.getCurrentStep().getIndex());

        tap(menu.getHelpView().musicOn);
        tap(menu.getHelpView().soundOn);
        // Music is checked in the stored preferences and sound in SoundPlayer's field. The off
        // buttons then reverse both.
        assertFalse(Gdx.app.getPreferences("_gameSetting").getBoolean("musicOn", true));
        assertFalse(SoundPlayer.soundOn);
        tap(menu.getHelpView().musicOff);
        tap(menu.getHelpView().soundOff);
        assertTrue(SoundPlayer.musicOn);
        assertTrue(Gdx.app.getPreferences("_gameSetting").getBoolean("soundOn", false));
    }

    @Test
    public void theBackKeyOpensOnePauseMenu() throws Exception {
        onRenderThread(() -> BuyCoinDialogTest.all(screen.stage.getRoot(), BaseDialog.class).forEach(Actor::remove));
        // The back key is pressed twice with a second of play after each, and still exactly one
        // pause menu exists.
        for (int i = 0; i < 2; i++) {
            onRenderThread(() -> {
                screen.back();
                play(screen.stage, 1f);
            });
        }
        assertEquals(1, BuyCoinDialogTest.all(screen.stage.getRoot(), HelpDialog2.class).size());
    }

    @Test
    public void retryAsksThenOpensTheLevelStart() throws Exception {
        tap(pauseMenu().getHelpView().retryButton);
        QuitLevelDialog ask = BuyCoinDialogTest.all(screen.stage.getRoot(), QuitLevelDialog.class).get(0);
        // Clicking ask.buttons.b goes on to a single level-start dialog.
        tap(ask.buttons.b);
        assertEquals(1, BuyCoinDialogTest.all(screen.stage.getRoot(), PassConditionDialog.class).size());
    }

    @Test
    public void quitAsksThenGoesBackToTheMap() throws Exception {
        tap(pauseMenu().getHelpView().quitButton);
        QuitLevelDialog ask = BuyCoinDialogTest.all(screen.stage.getRoot(), QuitLevelDialog.class).get(0);
        tap(ask.buttons.b);
        // Up to 600 frames of 1/60 s are rendered until the game's current screen is the level
        // map.
        for (int i = 0; i < 600 && !(GameHolder.get().getCurrScreen() instanceof LevelScreen); i++) {
            onRenderThread(() -> GameHolder.get().getScreen().render(1f / 60f));
        }
        assertTrue(GameHolder.get().getCurrScreen() instanceof LevelScreen);
    }
}
