/*
 * Tests the daily challenge dialog against a day written straight into DailyTimer's settings.
 * today stores today's date with a fixed five-level list, zero repeats and a chosen finished
 * count. challenge waits, taps the challenge button and returns the single level-start dialog,
 * which must be marked as daily. The first test starts at level 1, then sets four finished and
 * sends the game to the level map with flags to reopen the dialog on the next level. The second
 * test spends coins on a fresh round.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.DailyTimer;
import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.frame.VGame;
import com.fenvabex.screens.LevelScreen;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import testutil.UiTest;

/** The daily challenge, as the level map's button opens it and a won daily level brings it back. */
public class DailyChallengeDialogTest extends UiTest {
    /** Today's five levels, the shipped 1 to 5, so many of them played. */
    private static void today(int finished) {
        DailyTimer timer = DailyTimer.getInstance();
        // The date is formatted with the timer's own dayFormat, so the stored string matches the
        // way the timer writes today's date.
        timer.settings.putString("dailyChallengeDate", timer.dayFormat.format(new Date()), false);
        timer.settings.putString("dailyChallengeList", "1,2,3,4,5", false);
        timer.settings.putInteger("dailyChallengeTimes", 0, false);
        timer.settings.putInteger("dailyChallengeFinishedCount", finished, true);
    }

    /** Taps the challenge button once the head stands still, and gives the level it starts. */
    private static PassConditionDialog challenge(Stage stage, DailyChallengeDialog dialog) {
        play(stage, 2f);
        click(dialog.views.challengeButton);
        // Searches from the stage root, not the dialog, because the level-start dialog opens on
        // the stage beside it. Exactly one must exist.
        List<PassConditionDialog> start = BuyCoinDialogTest.all(stage.getRoot(), PassConditionDialog.class);
        assertEquals(1, start.size());
        assertTrue(start.get(0).getLevelData().isDailyChallenge());
        return start.get(0);
    }

    @Test
    public void theDaysLevelsArePlayedInTurn() throws Exception {
        today(0);
        Stage stage = stage();
        DailyChallengeDialog dialog = new DailyChallengeDialog(true);
        dialog.show2(stage);
        assertFalse(dialog.views.onceMoreButton.ascendantsVisible());
        // With 0 finished and the list "1,2,3,4,5", the first entry, level 1, is the one started.
        assertEquals(1, challenge(stage, dialog).getLevel());

        // A won daily level counts, and the map opens the dialog again on the next one.
        today(4);
        // The screen change and every render run on the render thread. The loop allows up to 600
        // frames of 1/60 s, ten seconds of game time, for the level map to become current.
        VGame game = game();
        Map<String, Object> params = new HashMap<>();
        params.put("autoOpenChallengeDialog", true);
        params.put("autoMoveToNextChallenge", true);
        onRenderThread(() -> game.goScreen(LevelScreen.class, params));
        for (int i = 0; i < 600 && !(game.getCurrScreen() instanceof LevelScreen); i++) {
            onRenderThread(() -> game.getScreen().render(1f / 60f));
        }
        Stage map = game.getCurrScreen().stage;
        DailyChallengeDialog next = BuyCoinDialogTest.all(map.getRoot(), DailyChallengeDialog.class).get(0);
        // With four of five finished, the fifth entry of the list, level 5, is the one the
        // reopened dialog starts.
        assertEquals(5, challenge(map, next).getLevel());
    }

    @Test
    public void afterFiveLevelsOnceMoreCosts380CoinsAndStartsAnew() {
        // Five finished fills the list. Worked numbers: 400 coins less the 380 a new round costs
        // leaves 20, the count drops back to 0, and dailyChallengeTimes goes from the 0 today
        // wrote to 1.
        today(5);
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 400, true);
        Stage stage = stage();
        DailyChallengeDialog dialog = new DailyChallengeDialog(true);
        dialog.show2(stage);
        play(stage, 1f);
        assertTrue(dialog.views.onceMoreGroup.isVisible());
        click(dialog.views.onceMoreButton);
        assertEquals(20, PlayerProfile.getInstance().getCoins());
        assertEquals(0, dialog.getFinishedCount());
        assertEquals(1, DailyTimer.getInstance().settings.getInteger("dailyChallengeTimes").intValue());
        assertFalse(dialog.views.onceMoreGroup.isVisible());
    }
}
