/*
 * Tests the smaller menu and map dialogs, each on its own stage. Section picking is checked
 * through the game's current screen. Rate and more games are checked by leaving the stage.
 * Quitting is checked through a callback flag, and consent through the stored setting.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VLoadingScreen;
import com.fenvabex.screens.LevelScreen;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import testutil.UiTest;

/** The dialogs of the menu and the level map: sections, rating, more games, quitting and consent. */
public class MenuDialogsTest extends UiTest {
    private final Stage stage = stage();

    /**
     * Picks the section item with the given number from the dialog's descendants and fails the
     * test when none has it.
     */
    private SectionDialog.SectionItem section(SectionDialog dialog, int number) {
        for (SectionDialog.SectionItem item : BuyCoinDialogTest.all(dialog, SectionDialog.SectionItem.class)) {
            if (item.section == number) {
                return item;
            }
        }
        throw new AssertionError("no section " + number);
    }

    @Test
    public void anUnlockedSectionOpensTheMapAtItsFirstLevel() {
        VGame game = game();
        // With passLevel 35, a click on section 3 leaves the current screen alone, while section 2
        // opens a loading screen for the level map placed at level 31.
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 35, true);
        SectionDialog dialog = new SectionDialog(true);
        dialog.show2(stage);
        click(section(dialog, 3));
        assertFalse(game.getCurrScreen() instanceof VLoadingScreen);
        click(section(dialog, 2));
        VLoadingScreen loading = (VLoadingScreen) game.getCurrScreen();
        assertTrue(loading.loadScreen instanceof LevelScreen);
        assertEquals(31, loading.loadScreen.params.get("positionLevel"));
    }

    @Test
    public void rateAndMoreGamesClose() {
        RateDialog rate = new RateDialog();
        rate.show2(stage);
        click(rate.findActor("ok"));
        MoreGamesDialog more = new MoreGamesDialog();
        more.show2(stage);
        click(more.icon);
        play(stage, 1f);
        // One second of play is enough for both dialogs to leave the stage.
        assertNull(rate.getStage());
        assertNull(more.getStage());
    }

    @Test
    public void quittingAsksFirst() {
        AtomicBoolean quit = new AtomicBoolean();
        QuitGameDialog dialog = new QuitGameDialog();
        // The callback only records that it ran. Resume closes the dialog without it, and the same
        // dialog shown again runs it at once on quit.
        dialog.quitCallback = () -> quit.set(true);
        dialog.show2(stage);
        click(dialog.findActor("resume"));
        play(stage, 1f);
        assertNull(dialog.getStage());
        assertFalse(quit.get());

        dialog.show2(stage);
        click(dialog.findActor("quit"));
        assertTrue(quit.get());
    }

    @Test
    public void acceptingTheConsentIsKept() {
        // Setting consent to false first means the assertion can only pass if the click stored
        // true.
        PlayerProfile.getInstance().gameSettings.putBoolean("acceptConsent", false, true);
        ConsentDialog dialog = new ConsentDialog();
        dialog.show2(stage);
        click((Actor) dialog.views.acceptLabel);
        assertTrue(PlayerProfile.getInstance().gameSettings.getBoolean("acceptConsent", false));
    }
}
