package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.PlayerProfile;
import callbacks.SaveUserCallback;
import com.fenvabex.restful.entity.RedeemCode;
import com.fenvabex.restful.entity.RedeemHistory;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.service.RedeemCodeService;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.RestServer;
import testutil.GdxTest;

/** The game's REST clients against the running server stand-in. */
public class RedeemApiTest extends GdxTest {
    private final RedeemApi before = RedeemApi.instance;
    private RestServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        server = new RestServer(0, "test-key");
        server.start();
        address = "http://127.0.0.1:" + server.getPort();
        RedeemApi.instance = new RedeemApi(address, "test-key");
    }

    @After
    public void stopServer() {
        server.stop();
        RedeemApi.instance = before;
    }

    /** Sends a request and waits for the result that its callback receives. */
    private static RedeemCallback.Result2 call(Consumer<RedeemCallback> request) throws InterruptedException {
        BlockingQueue<RedeemCallback.Result2> results = new ArrayBlockingQueue<>(1);
        request.accept(results::add);
        RedeemCallback.Result2 result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", result);
        return result;
    }

    private static int saveUser(String name, int passLevel, int challengeLevel, int crack) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        user.setChallengeLevel(challengeLevel);
        user.setCrack(crack);
        return (Integer) call(callback -> RedeemApi.instance.saveUser(user, callback)).data;
    }

    private static List<String> topRank(boolean crack) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (Object user : (List<?>) call(callback -> RedeemApi.instance.getUserTopRank(1, 50, crack, callback)).data) {
            names.add(((SocializeUser) user).getDisplayName());
        }
        return names;
    }

    @Test
    public void theRegisteredPlayerIsFoundByTheIdTheProfileKeeps() throws Exception {
        // As LogoScreen registers the player.
        app.data.profile.PlayerProfile data = PlayerProfile.getInstance().createSaveData();
        data.user.setDisplayName("Ann");
        RedeemCallback.Result2 saved = call(callback -> RedeemApi.instance.saveUser(data.user, result -> {
            new SaveUserCallback(data.user, data).callback(result);
            callback.callback(result);
        }));
        assertTrue(saved.success);
        int id = PlayerProfile.getInstance().createSaveData().user.getId();
        assertEquals(saved.data, id);

        RedeemCallback.Result2 found = call(callback -> RedeemApi.instance.findUser("id", "" + id, callback));
        assertTrue(found.success);
        assertEquals("Ann", ((SocializeUser) found.data).getDisplayName());
        assertNull(call(callback -> RedeemApi.instance.findUser("id", "" + (id + 1), callback)).data);
    }

    @Test
    public void theTopRankOrdersByPassLevelAndLeavesOutCrackedUsersUnlessAsked() throws Exception {
        saveUser("low", 5, 0, 0);
        saveUser("high", 9, 0, 0);
        saveUser("cracked", 7, 0, 1);
        assertEquals(List.of("high", "low"), topRank(false));
        assertEquals(List.of("high", "cracked", "low"), topRank(true));
    }

    @Test
    public void theRankPositionCountsThoseAhead() throws Exception {
        saveUser("first", 9, 0, 0);
        int third = saveUser("third", 7, 1, 0);
        saveUser("second", 7, 2, 0);
        RedeemCallback.Result2 position = call(callback -> RedeemApi.instance.getUserRankPosition(third, false, callback));
        assertTrue(position.success);
        assertEquals(3, position.data);
    }

    @Test
    public void aRedeemCodeIsFoundRedeemedOnceAndItsHistoryRecorded() throws Exception {
        RedeemCode code = new Gson().fromJson("{\"coin\":500,\"valid\":1,\"isPublic\":0}", RedeemCode.class);
        int id = (Integer) call(callback -> new RedeemCodeService().saveRedeemCode(code, callback)).data;

        RedeemCode found = (RedeemCode) call(callback -> RedeemApi.instance.findRedeemCode(id, callback)).data;
        assertEquals(Integer.valueOf(500), found.getCoin());
        assertEquals(Integer.valueOf(1), found.getValid());
        assertTrue(call(callback -> RedeemApi.instance.redeem(id, callback)).success);
        assertEquals(Integer.valueOf(0), ((RedeemCode) call(callback -> RedeemApi.instance.findRedeemCode(id, callback)).data).getValid());

        assertNull(call(callback -> RedeemApi.instance.findUserRedeemHistory(42, id, callback)).data);
        RedeemHistory history = new RedeemHistory();
        history.setUserId(42);
        history.setRedeemId(id);
        assertTrue(call(callback -> RedeemApi.instance.saveRedeemHistory(history, callback)).success);
        assertNotNull(call(callback -> RedeemApi.instance.findUserRedeemHistory(42, id, callback)).data);
        assertNull(call(callback -> RedeemApi.instance.findUserRedeemHistory(43, id, callback)).data);
    }

    @Test
    public void aCallWithAWrongApiKeyFailsThroughTheCallback() throws Exception {
        RedeemApi.instance = new RedeemApi(address, "wrong-key");
        RedeemCallback.Result2 result = call(callback -> RedeemApi.instance.findUser("id", "1", callback));
        assertFalse(result.success);
        assertEquals("failed,statusCode=401", result.message);
    }
}
