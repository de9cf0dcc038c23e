/*
 * Plays a level to a win through GameScreen.onLevelCompleted and follows the reward from the
 * success dialog to the server and back to the map. The test loads level 1, registers a fresh user
 * on a RestServer and points the profile at its id, then relabels the level as 15 with a
 * three-star score and completes it. It checks the coins, saving coins, stored record and pass
 * level locally, and polls the server until the pass level arrives. It then taps next and renders
 * frames until the map screen returns. stop() shuts the server and restores RedeemApi.instance.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.RedeemApi;
import api.RedeemCallback;
import app.data.PlayerProfile;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.service.UserService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import server.RestServer;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.GameScreen;
import com.fenvabex.screens.LevelScreen;
import org.junit.After;
import org.junit.Test;
import testutil.UiTest;

/** The result of a won level, as GameScreen.onLevelCompleted opens it. */
public class SuccessDialogTest extends UiTest {
    private final RedeemApi api = RedeemApi.instance;
    private RestServer server;

    @After
    public void stop() {
        server.stop();
        RedeemApi.instance = api;
    }

    @Test
    public void aWonLevelCreditsItsRewardsKeepsItsRecordOnTheServerTooAndGoesBackToTheMap() throws Exception {
        GameScreen screen = levelOnBoard(1);
        PlayerProfile profile = PlayerProfile.getInstance();
        // The player, logged in, stands on the server stand-in too.
        server = new RestServer(0, "test-key");
        server.start();
        RedeemApi.instance = new RedeemApi("http://127.0.0.1:" + server.getPort(), "test-key");
        BlockingQueue<RedeemCallback.Result2> answers = new ArrayBlockingQueue<>(1);
        RedeemApi.instance.saveUser(new SocializeUser(), answers::add);
        int id = (Integer) answers.poll(10, TimeUnit.SECONDS).data;
        profile.gameSettings.putString("id", String.valueOf(id), true);
        // A one-element array carries the coin count out of the render-thread lambda.
        int[] before = new int[1];
        // Index 2 is the third star score, so setting the grid's score to it earns three stars.
        int score = screen.levelData.levelData.getStarScores()[2];
        onRenderThread(() -> {
            // With 14 levels passed, winning level 15 must raise the pass level to 15.
            profile.gameSettings.putInteger("passLevel", 14, true);
            profile.gameSettings.putInteger("savingCoins", 0, true);
            before[0] = profile.getCoins();
            // The level stands as the fifteenth, the first that earns saving coins.
            screen.levelData.levelId = 15;
            screen.levelData.grid.id = 15;
            screen.levelData.grid.score = score;
            // Clearing the stage means the first SuccessDialog found later is the one this call
            // opens.
            screen.stage.getRoot().clearChildren();
            screen.onLevelCompleted();
            play(screen.stage, 3f);
        });
        SuccessDialog dialog = BuyCoinDialogTest.all(screen.stage.getRoot(), SuccessDialog.class).get(0);
        assertTrue(dialog.ui.star3.isVisible());
        assertEquals(before[0] + 50, profile.getCoins());
        assertEquals(500, profile.getSavingCoins());
        // The record is kept under the level id as score, a bar, then the star count.
        assertEquals(score + "|3", profile.gameData.getString("15", null));
        assertEquals(15, profile.getPassLevel());
        SocializeUser onServer = null;
        // The server copy is written asynchronously, so the user is fetched up to 100 times until
        // its pass level reads 15. The null checks cover a missing answer or a pass level not yet
        // set, and each poll empties the reused queue.
        for (int i = 0; i < 100 && (onServer == null || onServer.getPassLevel() == null || onServer.getPassLevel() != 15); i++) {
            new UserService().getUser(id, answers::add);
            onServer = (SocializeUser) answers.poll(10, TimeUnit.SECONDS).data;
        }
        assertEquals(15, (int) onServer.getPassLevel());
        assertEquals(before[0] + 50, (int) onServer.getCoin());

        onRenderThread(() -> {
            click(dialog.ui.nextButton);
            play(screen.stage, 1f);
        });
        // The piggy bank shows what the level added, and closes by itself short of a pack.
        SavingCoinDialog savings = BuyCoinDialogTest.all(screen.stage.getRoot(), SavingCoinDialog.class).get(0);
        // The labels read 0 and 500, the saving coins the profile held before this level and after
        // it.
        assertEquals("0", savings.views.numLabel1.getText().toString());
        assertEquals("500", savings.views.numLabel2.getText().toString());
        // Each round renders one 1/60 s frame, so 600 rounds give ten seconds of game time for the
        // bank to close and the map to load.
        for (int i = 0; i < 600 && !(GameHolder.get().getCurrScreen() instanceof LevelScreen); i++) {
            onRenderThread(() -> GameHolder.get().getScreen().render(1f / 60f));
        }
        assertTrue(GameHolder.get().getCurrScreen() instanceof LevelScreen);
    }
}
