/*
 * Checks the leaderboard against a local RestServer filled with 60 players. The test checks the
 * first page of 50 ranked rows, the player's own rank in a separate row, and a second page loaded
 * by scrolling to the end. It also checks that the own row's edit button opens the settings
 * dialog. The @Before method swaps RedeemApi.instance and the stored id, and the @After method
 * restores both. Rendering happens on the game's thread through onRenderThread.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.RedeemApi;
import api.RedeemCallback;
import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.VGame;
import com.fenvabex.restful.entity.SocializeUser;
import game.dialog.SettingDialog;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.RestServer;
import testutil.UiTest;

/** The leaderboard, as the level map's button opens it, against the server stand-in. */
public class LeaderboardScreenTest extends UiTest {
    /**
     * Both fields are read when JUnit builds the test instance, before players() runs. stop() can
     * therefore put back the values from before the test; the id defaults to "0" when none is
     * stored.
     */
    private final RedeemApi api = RedeemApi.instance;
    private final String id = PlayerProfile.getInstance().gameSettings.getString("id", "0");
    private RestServer server;

    @Before
    public void players() throws Exception {
        server = new RestServer(0, "test-key");
        server.start();
        RedeemApi.instance = new RedeemApi("http://127.0.0.1:" + server.getPort(), "test-key");
        // 60 players, the higher the id the further they got; the player is the 55th.
        BlockingQueue<RedeemCallback.Result2> saved = new ArrayBlockingQueue<>(1);
        for (int i = 1; i <= 60; i++) {
            SocializeUser user = new SocializeUser();
            user.setDisplayName("player" + i);
            user.setPassLevel(i);
            user.setChallengeLevel(0);
            RedeemApi.instance.saveUser(user, saved::add);
            saved.poll(10, TimeUnit.SECONDS);
        }
        // Id 6 is player6, pass level 6. Counting down from player60 gives 60 − 6 + 1 = 55 as its
        // rank.
        PlayerProfile.getInstance().gameSettings.putString("id", "6", true);
    }

    @After
    public void stop() {
        server.stop();
        RedeemApi.instance = api;
        PlayerProfile.getInstance().gameSettings.putString("id", id, true);
    }

    private static String text(Actor row, String name) {
        // The cast assumes every row is a Group whose named child is a Label.
        return ((Label) ((com.badlogic.gdx.scenes.scene2d.Group) row).findActor(name)).getText().toString();
    }

    /** Renders the screen on the game's thread until the rows number so many. */
    private static void renderUntil(LeaderboardScreen screen, int rows) throws InterruptedException {
        // At most 100 renders of 0.1 s each; it stops once the table has the asked-for number of
        // rows.
        for (int i = 0; i < 100 && screen.getTable().getChildren().size < rows; i++) {
            onRenderThread(() -> screen.render(0.1f));
        }
    }

    @Test
    public void pagesOfRanksTheOwnRankAndTheSettingsFromTheOwnRow() throws Exception {
        VGame game = game();
        onRenderThread(() -> game.setScreen(LeaderboardScreen.class));
        LeaderboardScreen screen = (LeaderboardScreen) game.getCurrScreen();
        renderUntil(screen, 50);
        assertEquals(50, screen.getTable().getChildren().size);
        // The rows are in descending pass level, so row 0 is player60 and row 3 carries rank 4.
        assertEquals("player60", text(screen.getTable().getChildren().get(0), "nameLabel"));
        assertEquals("4", text(screen.getTable().getChildren().get(3), "rankLabel"));

        // The own row is the last child of myInfoGroup. Its rank reads "?" until its own request
        // answers.
        Actor own = screen.getUi().myInfoGroup.getChildren().peek();
        for (int i = 0; i < 100 && "?".equals(text(own, "rankLabel")); i++) {
            onRenderThread(() -> screen.render(0.1f));
        }
        assertEquals("55", text(own, "rankLabel"));

        // Scrolled to the end, the next page adds the last ten, ranked on, once: the end is still
        // in view when the page's answer comes, before its rows are built.
        onRenderThread(() -> {
            // The pane is laid out first so it has a size to scroll. updateVisualScroll applies
            // the new position at once instead of easing towards it.
            screen.getPane().layout();
            screen.getPane().setScrollPercentY(1f);
            screen.getPane().updateVisualScroll();
            screen.afterRender(0f);
            for (long end = System.currentTimeMillis() + 1000; screen.isLoading() && System.currentTimeMillis() < end; ) {
                Thread.onSpinWait();
            }
            screen.afterRender(0f);
        });
        // Asking for 61 rows, one more than exist, makes every one of the 100 renders run. A
        // duplicate page would therefore have time to appear and fail the set check below.
        renderUntil(screen, 61);
        java.util.Set<String> players = new java.util.HashSet<>();
        for (Actor row : screen.getTable().getChildren()) {
            // HashSet.add returns false for a name already seen, so any repeated row fails here.
            assertTrue(players.add(text(row, "nameLabel")));
        }
        assertEquals(60, players.size());
        // Row 50 is the first of the second page, and its ranks continue from 51.
        assertEquals("51", text(screen.getTable().getChildren().get(50), "rankLabel"));
        assertEquals("player1", text(screen.getTable().getChildren().get(59), "nameLabel"));

        // The click runs on the render thread. Afterwards the settings dialog is the last child of
        // the stage root.
        onRenderThread(() -> click(((com.badlogic.gdx.scenes.scene2d.Group) own).findActor("edit")));
        assertTrue(screen.stage.getRoot().getChildren().peek() instanceof SettingDialog);
    }
}
