/*
 * Tests the settings dialog's account controls against a RestServer started for each test. open()
 * registers a user named player with the head head_cn, writes the returned id, name and head into
 * the profile on the render thread, and shows the SettingDialog. answer() turns any callback-style
 * server call into a blocking wait of up to ten seconds. onServer() uses it to fetch the user
 * back, and toast() plays the stage until a toast appears. Name and head edits are checked in the
 * dialog, in the save data and on the server, while restore and the ten-tap debug switch need no
 * server. close() stops the server and restores RedeemApi.instance.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.ScreenConfig;
import api.RedeemApi;
import api.RedeemCallback;
import app.data.PlayerProfile;
import app.dialog.Toast;
import app.text.Strings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.desktop.TextInputBox;
import com.fenvabex.frame.VGame;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.service.UserService;
import com.fenvabex.screens.LevelScreen;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.RestServer;
import testutil.UiTest;

/** The settings' account parts (name, head) against the server stand-in, restore, and the debug switch. */
public class SettingDialogAccountTest extends UiTest {
    private final RedeemApi api = RedeemApi.instance;
    private RestServer server;
    private int id;
    private Stage stage;
    private SettingDialog settings;

    @Before
    public void open() throws Exception {
        server = new RestServer(0, "test-key");
        server.start();
        RedeemApi.instance = new RedeemApi("http://127.0.0.1:" + server.getPort(), "test-key");
        SocializeUser user = new SocializeUser();
        user.setDisplayName("player");
        user.setHeadPicFileName("head_cn");
        // The id comes from the server, so each test edits the user it has just created.
        id = (Integer) answer(saved -> RedeemApi.instance.saveUser(user, saved::add)).data;
        onRenderThread(() -> {
            // The id is stored here as a string, where RedeemCodeDialogTest stores an integer
            // under the same key.
            PlayerProfile.getInstance().gameSettings.putString("id", String.valueOf(id), true);
            PlayerProfile.getInstance().gameSettings.putString("displayName", "player", true);
            PlayerProfile.getInstance().gameSettings.putString("headPicFileName", "head_cn", true);
            stage = stage();
            settings = new SettingDialog();
            settings.show2(stage);
        });
    }

    @After
    public void close() {
        server.stop();
        RedeemApi.instance = api;
    }

    /**
     * The queue holds a single answer. If the callback never comes, poll returns null after ten
     * seconds, and callers that read data then fail with NullPointerException.
     */
    private static RedeemCallback.Result2 answer(java.util.function.Consumer<BlockingQueue<RedeemCallback.Result2>> call)
            throws InterruptedException {
        BlockingQueue<RedeemCallback.Result2> answers = new ArrayBlockingQueue<>(1);
        call.accept(answers);
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private SocializeUser onServer() throws InterruptedException {
        return (SocializeUser) answer(got -> new UserService().getUser(id, got::add)).data;
    }

    /**
     * Returns the text of the first Toast child found, playing 0.1 s between searches for at most
     * 100 rounds. It returns null if none shows, which then fails the caller's equality check.
     */
    private String toast() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Actor actor : stage.getRoot().getChildren()) {
                if (actor instanceof Toast) {
                    return ((Label) ((Toast) actor).widgets.a).getText().toString();
                }
            }
            onRenderThread(() -> play(stage, 0.1f));
        }
        return null;
    }

    /** The name typed into the desktop's text box, as the launcher shows it for the name edit. */
    @Test
    public void anEditedNameIsKeptAndSentToTheServer() throws Exception {
        onRenderThread(() -> {
            String name = settings.widgets.nameLabel.getText().toString();
            TextInputBox box = new TextInputBox(stage, new NameInputListener(settings), "Edit name", name);
            // Six backspaces erase the six letters of player, the spaced text follows, and the
            // newline submits it; the expected Penguin shows that the surrounding spaces are
            // dropped before the name is kept.
            for (char typed : "\b\b\b\b\b\b  Penguin \n".toCharArray()) {
                box.keyTyped(typed);
            }
        });
        assertEquals(Strings.get("vstring/msg_oper_succeed"), toast());
        assertEquals("Penguin", settings.widgets.nameLabel.getText().toString());
        assertEquals("Penguin", PlayerProfile.getInstance().createSaveData().user.getDisplayName());
        assertEquals("Penguin", onServer().getDisplayName());
    }

    @Test
    public void aChosenHeadIsKeptShownAndSentToTheServer() throws Exception {
        onRenderThread(() -> {
            click(settings.widgets.head);
            SelectHeadDialog heads = BuyCoinDialogTest.all(stage.getRoot(), SelectHeadDialog.class).get(0);
            click(heads.findActor("head_jp"));
            click((Actor) heads.ui.confirmButton);
            play(stage, 1f);
        });
        assertEquals("head_jp", PlayerProfile.getInstance().createSaveData().user.getHeadPicFileName());
        assertEquals(0, BuyCoinDialogTest.all(stage.getRoot(), SelectHeadDialog.class).size());
        // The profile changes at once, but the server copy is written asynchronously, so the user
        // is fetched every 50 ms for up to 100 tries before the final check.
        for (int i = 0; i < 100 && !"head_jp".equals(onServer().getHeadPicFileName()); i++) {
            Thread.sleep(50);
        }
        assertEquals("head_jp", onServer().getHeadPicFileName());
    }

    @Test
    public void restoringPurchasesWaitsASecondAndReportsDone() throws Exception {
        click(settings.widgets.restorePurchases);
        // While the restore runs, the dialog stays untouchable until its toast shows; afterwards
        // it must accept touches again.
        assertEquals(Touchable.disabled, settings.getTouchable());
        assertEquals(Strings.get("vstring/msg_oper_succeed"), toast());
        assertEquals(Touchable.enabled, settings.getTouchable());
    }

    /** Ten quick taps, after a pause long enough to end the run of taps before them. */
    private void tapTenTimes(Actor actor) throws InterruptedException {
        Thread.sleep(500);
        for (int i = 0; i < 10; i++) {
            click(actor);
        }
    }

    @Test
    public void tenTapsOnTheTitleThenTheVersionSwitchTheTestModeOnAndOff() throws Exception {
        VGame game = game();
        // Ten taps on the version alone change nothing; only the title's run followed by the
        // version's run switches the mode on.
        tapTenTimes(settings.widgets.versionLabel);
        assertFalse(ScreenConfig.debugMode);
        tapTenTimes(settings.widgets.title);
        tapTenTimes(settings.widgets.versionLabel);
        try {
            assertTrue(ScreenConfig.debugMode && ScreenConfig.s);
            assertTrue(settings.widgets.versionLabel.getText().toString().endsWith("-test"));
            // Switching on sets the coins to 100000 and the saving coins to 4000, and leaves the
            // game on LevelScreen or on PhaseLoadingScreen.
            assertEquals(100000, PlayerProfile.getInstance().getCoins());
            assertEquals(4000, PlayerProfile.getInstance().getSavingCoins());
            assertTrue(game.getCurrScreen() instanceof LevelScreen
                    || game.getScreen() instanceof com.fenvabex.screens.PhaseLoadingScreen);
        } finally {
            // The same title-then-version sequence switches the mode off even when an assertion
            // above fails, so later tests don't inherit it; the check below requires both flags
            // cleared.
            tapTenTimes(settings.widgets.title);
            tapTenTimes(settings.widgets.versionLabel);
        }
        assertFalse(ScreenConfig.debugMode || ScreenConfig.s);
    }
}
