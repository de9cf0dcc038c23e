/*
 * Drives the redeem code dialog end to end against a RestServer that each test starts and stops.
 * open() points RedeemApi.instance at that server, seeds player id 7 with 100 coins and shows a
 * fresh dialog. code() stores a RedeemCode on the server and returns its id, and submit() feeds
 * that id to the dialog and plays the stage until an answer appears. toast() reads that answer.
 * close() stops the server and restores the static RedeemApi and login service, which the fields
 * capture when the test instance is built.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.RedeemApi;
import api.RedeemCallback;
import app.data.PlayerProfile;
import app.dialog.Toast;
import app.text.Strings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.restful.entity.RedeemCode;
import com.fenvabex.restful.service.RedeemCodeService;
import com.google.gson.Gson;
import com.lorrolix.common.LorroLix;
import app.lifecycle.LoginService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.RestServer;
import testutil.UiTest;

/** The redeem code dialog, as the settings open it, against the server stand-in. */
public class RedeemCodeDialogTest extends UiTest {
    private final RedeemApi api = RedeemApi.instance;
    private final LoginService login = LorroLix.loginService;
    private RestServer server;
    private Stage stage;
    private RedeemCodeDialog dialog;

    @Before
    public void open() throws Exception {
        // The URL below is built from getPort() rather than from the 0 passed here.
        server = new RestServer(0, "test-key");
        server.start();
        RedeemApi.instance = new RedeemApi("http://127.0.0.1:" + server.getPort(), "test-key");
        PlayerProfile.getInstance().gameSettings.putInteger("id", 7, true);
        // Every expected total starts from these 100 coins, e.g. 100 + 500 = 600 after a 500-coin
        // code.
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 100, true);
        stage = stage();
        dialog = new RedeemCodeDialog();
        dialog.show2(stage);
    }

    @After
    public void close() {
        server.stop();
        RedeemApi.instance = api;
        LorroLix.loginService = login;
    }

    /**
     * Saves the code straight through RedeemCodeService, without the dialog, and waits at most ten
     * seconds for its callback; the answer's data is the id later typed into the dialog. If no
     * answer arrives, poll returns null and the read of data throws NullPointerException.
     */
    private static int code(String json) throws InterruptedException {
        BlockingQueue<RedeemCallback.Result2> saved = new ArrayBlockingQueue<>(1);
        new RedeemCodeService().saveRedeemCode(new Gson().fromJson(json, RedeemCode.class), saved::add);
        return (Integer) saved.poll(10, TimeUnit.SECONDS).data;
    }

    /** Types the code, submits it and plays the dialog until its answer shows. */
    private void submit(int code) throws InterruptedException {
        ((Label) dialog.views.a).setText(String.valueOf(code));
        Label message = (Label) dialog.views.b;
        // The message text before the click is the baseline: the loop ends when that text changes,
        // when a toast shows, or after 100 steps of 0.1 s of stage time.
        String before = message.getText().toString();
        click((Actor) dialog.views.f);
        for (int i = 0; i < 100 && toast() == null && before.equals(message.getText().toString()); i++) {
            onRenderThread(() -> play(stage, 0.1f));
        }
    }

    private String toast() {
        Toast toast = null;
        // No break, so with several toasts the last child of the root, the newest one added, is
        // read.
        for (Actor actor : stage.getRoot().getChildren()) {
            if (actor instanceof Toast) {
                toast = (Toast) actor;
            }
        }
        return toast == null ? null : ((Label) toast.widgets.a).getText().toString();
    }

    @Test
    public void aValidCodeGivesItsCoinsOnceAndIsSpentOnTheServer() throws Exception {
        int id = code("{\"coin\":500,\"valid\":1,\"isPublic\":0}");
        submit(id);
        assertEquals(600, PlayerProfile.getInstance().getCoins());
        assertTrue(((Actor) dialog.views.c).isVisible());
        assertEquals(Strings.format("vstring/msg_redeem_success", "500"), ((Label) dialog.views.b).getText().toString());

        // A second dialog is shown on the same stage and stored in the field so submit() drives
        // it; the spent id now comes back as expired and the coins stay at 600.
        RedeemCodeDialog again = new RedeemCodeDialog();
        dialog = again;
        again.show2(stage);
        submit(id);
        assertEquals(Strings.get("vstring/msg_redeem_code_expired"), toast());
        assertEquals(600, PlayerProfile.getInstance().getCoins());
    }

    @Test
    public void aPublicCodeIsRecordedForThePlayerAndRefusedTheSecondTime() throws Exception {
        // The start and end times bracket the present, so the first submit pays 100 + 50 = 150;
        // the second submit on the same dialog is refused as a repeat.
        int id = code("{\"coin\":50,\"valid\":1,\"isPublic\":1,\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-01-01 00:00:00\"}");
        submit(id);
        assertEquals(150, PlayerProfile.getInstance().getCoins());
        submit(id);
        assertEquals(Strings.get("vstring/msg_redeem_code_repeat"), toast());
        assertEquals(150, PlayerProfile.getInstance().getCoins());
    }

    @Test
    public void anExpiredCodeIsRefused() throws Exception {
        // The end time has already passed, so the coins stay at the seeded 100.
        submit(code("{\"coin\":50,\"valid\":1,\"isPublic\":1,\"endTime\":\"2020-01-01 00:00:00\"}"));
        assertEquals(Strings.get("vstring/msg_redeem_code_expired"), toast());
        assertEquals(100, PlayerProfile.getInstance().getCoins());
    }

    @Test
    public void aPublicCodeNeedsASignedInPlayer() throws Exception {
        // close() puts the saved login service back after this test clears it.
        LorroLix.loginService = null;
        submit(code("{\"coin\":50,\"valid\":1,\"isPublic\":1}"));
        assertEquals(Strings.get("vstring/msg_redeem_not_login"), toast());
    }

    @Test
    public void anUnknownCodeIsAnError() throws Exception {
        // No code is saved before this submit, so the server has nothing stored under 42.
        submit(42);
        assertEquals(Strings.get("vstring/msg_redeem_code_error"), toast());
    }
}
