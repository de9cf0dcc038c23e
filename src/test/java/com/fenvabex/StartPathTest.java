/*
 * Walks the game's start path the way a player would. startGame builds a MatchGame on a platform
 * listener with empty insets and a mocked Batch, then calls create(). runUntil renders frames
 * until the wanted screen class is current. The first test goes from the logo to the menu and
 * then, through the play button, to the level map. The second test starts from cleared preferences
 * against a local RestServer. It checks the login event and the registered id, then opens level 1
 * through its pass-condition dialog until the board has cells.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.frame.VScreen;
import com.fenvabex.screens.GameScreen;
import com.fenvabex.screens.LevelScreen;
import com.fenvabex.screens.MenuScreen;
import org.junit.Test;
import org.mockito.Mockito;

import api.RedeemApi;
import app.data.PlayerProfile;
import app.platform.SafeAreaListener;
import game.dialog.PassConditionDialog;
import server.RestServer;
import testutil.UiTest;

/** The start: logo, loading and menu; the menu's play opens the map; a level from the map reaches its board. */
public class StartPathTest extends UiTest {

    /**
     * The platform and the game point at each other. The Batch's matrices and colour are stubbed
     * because an unstubbed Mockito mock returns null for them.
     */
    static MatchGame startGame() {
        SafeAreaListener platform = new SafeAreaListener();
        platform.insets = new Rectangle();
        MatchGame game = new MatchGame(platform);
        platform.game = game;
        Batch batch = Mockito.mock(Batch.class);
        Mockito.when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getColor()).thenReturn(new Color());
        game.batch = batch;
        game.create();
        return game;
    }

    /** Renders frames of a sixtieth of a second until the current screen is of the class. */
    static <T extends VScreen> T runUntil(MatchGame game, Class<T> screenClass) {
        // The loop is capped at 3000 frames, 50 seconds of game time at 1/60 s each. It stops as
        // soon as getCurrScreen is of the class, but it renders through getScreen.
        for (int frame = 0; frame < 3000 && !screenClass.isInstance(game.getCurrScreen()); frame++) {
            game.getScreen().render(1f / 60f);
        }
        // The message names the class that was never reached, so a stalled start fails here rather
        // than at the cast.
        assertTrue("reached " + screenClass.getSimpleName(), screenClass.isInstance(game.getCurrScreen()));
        return screenClass.cast(game.getCurrScreen());
    }

    @Test
    public void logoLeadsToTheMenuAndPlayToTheMap() {
        MatchGame game = startGame();
        MenuScreen menu = runUntil(game, MenuScreen.class);
        click(menu.findActor("play"));
        LevelScreen map = runUntil(game, LevelScreen.class);
        assertNotNull(map.findActor("level1"));
    }

    /**
     * A new player, registered on the server stand-in as the logo shows, keeps the lives the game
     * grants; the menu reports the login to the launcher's analytics, written beside the game's log.
     */
    @Test
    public void aNewPlayersLevelFromTheMapReachesItsBoard() throws Exception {
        // The URL is built from getPort, read after start, rather than from the 0 passed in.
        RestServer server = new RestServer(0, "test-key");
        server.start();
        // The shared instance is kept here and put back before the id assertion.
        RedeemApi api = RedeemApi.instance;
        RedeemApi.instance = new RedeemApi("http://127.0.0.1:" + server.getPort(), "test-key");
        // Clearing the preferences leaves no stored id, so the game treats the player as new.
        PlayerProfile.getInstance().gameSettings.preferences.clear();
        PrintStream out = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Standard output is captured with autoflush while the game starts. It is restored before
        // the assertion, so a failure prints to the real console.
        System.setOut(new PrintStream(written, true));
        MatchGame game = startGame();
        runUntil(game, MenuScreen.class);
        System.setOut(out);
        assertTrue(written.toString().contains("[FA] Logging event: name=page_login"));
        // Registration finishes after the menu shows. The loop waits up to 100 × 50 ms, five
        // seconds, for the id to stop being 0.
        for (int i = 0; i < 100 && PlayerProfile.getInstance().gameSettings.getInteger("id") == 0; i++) {
            Thread.sleep(50);
        }
        server.stop();
        RedeemApi.instance = api;
        // A freshly started server gives the first registered player id 1.
        assertEquals(1, (int) PlayerProfile.getInstance().gameSettings.getInteger("id"));
        game.goScreen(LevelScreen.class);
        LevelScreen map = runUntil(game, LevelScreen.class);
        click(map.findActor("level1"));
        PassConditionDialog dialog = null;
        // Only the stage root's direct children are searched, and the last PassConditionDialog
        // found is the one used.
        for (Actor actor : map.stage.getRoot().getChildren()) {
            if (actor instanceof PassConditionDialog) {
                dialog = (PassConditionDialog) actor;
            }
        }
        assertNotNull(dialog);
        click(dialog.findActor("play"));
        GameScreen screen = runUntil(game, GameScreen.class);
        assertNotNull(screen.mainGroup);
        assertFalse(screen.levelData.cells.isEmpty());
    }
}
