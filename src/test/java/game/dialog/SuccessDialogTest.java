package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.PlayerProfile;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.GameScreen;
import com.fenvabex.screens.LevelScreen;
import org.junit.Test;
import testutil.UiTest;

/** The result of a won level, as GameScreen.onLevelCompleted opens it. */
public class SuccessDialogTest extends UiTest {
    @Test
    public void aWonLevelCreditsItsRewardsKeepsItsRecordAndGoesBackToTheMap() throws Exception {
        GameScreen screen = levelOnBoard(1);
        PlayerProfile profile = PlayerProfile.getInstance();
        int[] before = new int[1];
        int score = screen.levelData.levelData.getStarScores()[2];
        onRenderThread(() -> {
            profile.gameSettings.putInteger("passLevel", 14, true);
            profile.gameSettings.putInteger("savingCoins", 0, true);
            before[0] = profile.getCoins();
            // The level stands as the fifteenth, the first that earns saving coins.
            screen.levelData.levelId = 15;
            screen.levelData.grid.id = 15;
            screen.levelData.grid.score = score;
            screen.stage.getRoot().clearChildren();
            screen.onLevelCompleted();
            play(screen.stage, 3f);
        });
        SuccessDialog dialog = BuyCoinDialogTest.all(screen.stage.getRoot(), SuccessDialog.class).get(0);
        assertTrue(dialog.ui.star3.isVisible());
        assertEquals(before[0] + 50, profile.getCoins());
        assertEquals(500, profile.getSavingCoins());
        assertEquals(score + "|3", profile.gameData.getString("15", null));
        assertEquals(15, profile.getPassLevel());

        onRenderThread(() -> {
            click(dialog.ui.nextButton);
            play(screen.stage, 1f);
        });
        // The piggy bank shows what the level added, and closes by itself short of a pack.
        SavingCoinDialog savings = BuyCoinDialogTest.all(screen.stage.getRoot(), SavingCoinDialog.class).get(0);
        assertEquals("0", savings.views.numLabel1.getText().toString());
        assertEquals("500", savings.views.numLabel2.getText().toString());
        for (int i = 0; i < 600 && !(GameHolder.get().getCurrScreen() instanceof LevelScreen); i++) {
            onRenderThread(() -> GameHolder.get().getScreen().render(1f / 60f));
        }
        assertTrue(GameHolder.get().getCurrScreen() instanceof LevelScreen);
    }
}
