/*
 * Tests point the shared RedeemApi.instance at a RestServer started on a free port before each
 * test and restore the earlier instance afterwards, so startServer must run before any request.
 * The call helper turns each callback-based request into a blocking wait of up to ten seconds,
 * while await polls for requests whose callbacks change the player profile instead of reporting
 * back. saveUser and topRank wrap the two requests most tests need, returning the new user id and
 * the ranked display names. One test swaps in a separate HttpServer that answers every request
 * with an empty JSON object, to check how the save calls fail.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.GameHelper;
import app.data.PlayerProfile;
import callbacks.SaveUserCallback;
import com.fenvabex.restful.entity.RedeemCode;
import com.fenvabex.restful.entity.RedeemHistory;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.entity.BuildRoom;
import com.fenvabex.restful.entity.RemoteConfig;
import com.fenvabex.restful.service.BuildRoomService;
import com.fenvabex.restful.service.RedeemCodeService;
import com.fenvabex.restful.service.RemoteConfigService;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import player.FindUserCallback;
import server.RestServer;
import testutil.GdxTest;

/** The game's REST clients against the running server stand-in. */
public class RedeemApiTest extends GdxTest {
    /**
     * Read once when the test object is built, before startServer replaces the instance, so
     * stopServer can put the original client back even after a test swaps in its own.
     */
    private final RedeemApi before = RedeemApi.instance;
    private RestServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the operating system pick a free port, and getPort reads the one actually
        // bound; the client below is given the same key as the server.
        server = new RestServer(0, "test-key");
        server.start();
        address = "http://127.0.0.1:" + server.getPort();
        // Code under test that reads RedeemApi.instance now sends its requests to this server.
        RedeemApi.instance = new RedeemApi(address, "test-key");
    }

    @After
    public void stopServer() {
        server.stop();
        RedeemApi.instance = before;
    }

    /** Sends a request and waits for the result that its callback receives. */
    private static RedeemCallback.Result2 call(Consumer<RedeemCallback> request) {
        // Capacity 1: a callback that fires twice makes add throw IllegalStateException on the
        // full queue, so a doubled answer shows up as an error.
        BlockingQueue<RedeemCallback.Result2> results = new ArrayBlockingQueue<>(1);
        request.accept(results::add);
        try {
            // poll returns null after ten seconds, so a callback that never fires fails with "no
            // answer" instead of hanging the test.
            RedeemCallback.Result2 result = results.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer", result);
            return result;
        } catch (InterruptedException e) {
            // An interrupt while waiting becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static int saveUser(String name, int passLevel, int challengeLevel, int crack) {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        user.setChallengeLevel(challengeLevel);
        user.setCrack(crack);
        // The saved user's new id arrives as Integer data; a missing id fails with
        // NullPointerException when it is unboxed to int.
        return (Integer) call(callback -> RedeemApi.instance.saveUser(user, callback)).data;
    }

    private static List<String> topRank(boolean crack) {
        List<String> names = new ArrayList<>();
        // Asks for page 1 with up to 50 users; each entry in the data list is cast to
        // SocializeUser.
        for (Object user : (List<?>) call(callback -> RedeemApi.instance.getUserTopRank(1, 50, crack, callback)).data) {
            names.add(((SocializeUser) user).getDisplayName());
        }
        return names;
    }

    @Test
    public void theRegisteredPlayerIsFoundByTheIdTheProfileKeeps() {
        // As LogoScreen registers the player.
        app.data.profile.PlayerProfile data = PlayerProfile.getInstance().createSaveData();
        data.user.setDisplayName("Ann");
        // The callback is wrapped so SaveUserCallback stores the result in the profile before the
        // result reaches the queue, which makes the id read on the next lines already set when
        // call returns.
        RedeemCallback.Result2 saved = call(callback -> RedeemApi.instance.saveUser(data.user, result -> {
            new SaveUserCallback(data.user, data).callback(result);
            callback.callback(result);
        }));
        assertTrue(saved.success);
        int id = PlayerProfile.getInstance().createSaveData().user.getId();
        // Both sides are boxed to Integer, so the id the server returned must equal the id the
        // profile now holds.
        assertEquals(saved.data, id);

        RedeemCallback.Result2 found = call(callback -> RedeemApi.instance.findUser("id", "" + id, callback));
        assertTrue(found.success);
        assertEquals("Ann", ((SocializeUser) found.data).getDisplayName());
        // No user holds the id after the one just saved, so findUser answers with null data.
        assertNull(call(callback -> RedeemApi.instance.findUser("id", "" + (id + 1), callback)).data);
    }

    /** Waits until the condition holds, for requests whose callback only logs. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 checks 100 ms apart, about ten seconds, before the final assertion reports a
        // condition that never became true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Integer coinsOnTheServer(int id) {
        return ((SocializeUser) call(callback -> RedeemApi.instance.findUser("id", "" + id, callback)).data).getCoin();
    }

    @Test
    public void aPlayerTheServerNoLongerHasIsRegisteredAgain() throws Exception {
        // The first saved user takes id 1, so the profile's id 9 names no one on the server and
        // FindUserCallback is expected to register the player again, receiving id 2.
        saveUser("someone", 1, 0, 0);
        PlayerProfile.getInstance().gameSettings.putInteger("id", 9, true);
        // As LogoScreen checks a registered player.
        RedeemApi.instance.findUser("id", "9", new FindUserCallback());
        await(() -> PlayerProfile.getInstance().createSaveData().user.getId() == 2);
    }

    @Test
    public void savingTheGameSendsTheProfileToTheServer() throws Exception {
        int id = saveUser("me", 1, 0, 0);
        PlayerProfile profile = PlayerProfile.getInstance();
        profile.gameSettings.putInteger("id", id, true);
        profile.gameSettings.putInteger("coins", 777, true);
        GameHelper.saveGame();
        // Integer.valueOf(777).equals tolerates a null coin value while saveGame's request is
        // still in flight.
        await(() -> Integer.valueOf(777).equals(coinsOnTheServer(id)));
    }

    @Test
    public void theTopRankOrdersByPassLevelAndLeavesOutCrackedUsersUnlessAsked() {
        // Pass levels 9, 7 and 5 give the order high, cracked, low; the cracked user appears only
        // when topRank asks for cracked users.
        saveUser("low", 5, 0, 0);
        saveUser("high", 9, 0, 0);
        saveUser("cracked", 7, 0, 1);
        assertEquals(List.of("high", "low"), topRank(false));
        assertEquals(List.of("high", "cracked", "low"), topRank(true));
    }

    @Test
    public void theRankPositionCountsThoseAhead() {
        // Three users: first at pass level 9, then two at level 7 where "second" has challenge
        // level 2 and "third" challenge level 1, so two users are ahead of third and its position
        // is 3.
        saveUser("first", 9, 0, 0);
        int third = saveUser("third", 7, 1, 0);
        saveUser("second", 7, 2, 0);
        RedeemCallback.Result2 position = call(callback -> RedeemApi.instance.getUserRankPosition(third, false, callback));
        assertTrue(position.success);
        assertEquals(3, position.data);
    }

    @Test
    public void aRedeemCodeIsFoundRedeemedOnceAndItsHistoryRecorded() {
        // Gson builds the code from JSON with 500 coins and valid set to 1; redeeming it sets
        // valid to 0, as the check after redeem shows.
        RedeemCode code = new Gson().fromJson("{\"coin\":500,\"valid\":1,\"isPublic\":0}", RedeemCode.class);
        int id = (Integer) call(callback -> new RedeemCodeService().saveRedeemCode(code, callback)).data;

        RedeemCode found = (RedeemCode) call(callback -> RedeemApi.instance.findRedeemCode(id, callback)).data;
        assertEquals(Integer.valueOf(500), found.getCoin());
        assertEquals(Integer.valueOf(1), found.getValid());
        assertTrue(call(callback -> RedeemApi.instance.redeem(id, callback)).success);
        assertEquals(Integer.valueOf(0), ((RedeemCode) call(callback -> RedeemApi.instance.findRedeemCode(id, callback)).data).getValid());

        // History is looked up by user and code together: nothing before saving, a record for user
        // 42 after saving, and still nothing for user 43.
        assertNull(call(callback -> RedeemApi.instance.findUserRedeemHistory(42, id, callback)).data);
        RedeemHistory history = new RedeemHistory();
        history.setUserId(42);
        history.setRedeemId(id);
        assertTrue(call(callback -> RedeemApi.instance.saveRedeemHistory(history, callback)).success);
        assertNotNull(call(callback -> RedeemApi.instance.findUserRedeemHistory(42, id, callback)).data);
        assertNull(call(callback -> RedeemApi.instance.findUserRedeemHistory(43, id, callback)).data);
    }

    @Test
    public void aCallWithAWrongApiKeyFailsThroughTheCallback() {
        // This replacement is also undone by stopServer, since before was read when the test
        // object was built.
        RedeemApi.instance = new RedeemApi(address, "wrong-key");
        RedeemCallback.Result2 result = call(callback -> RedeemApi.instance.findUser("id", "1", callback));
        assertFalse(result.success);
        // The failure message carries the HTTP status code the server answered with.
        assertEquals("failed,statusCode=401", result.message);
    }

    @Test
    public void aSaveAnsweredWithoutANewIdFails() throws Exception {
        // A second server answers every path with status 200 and the body "{}", so each response
        // parses but carries no new id.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        try {
            RedeemApi.instance = new RedeemApi("http://127.0.0.1:" + other.getAddress().getPort(), "test-key");
            RedeemCallback.Result2 code = call(callback -> new RedeemCodeService().saveRedeemCode(new RedeemCode(), callback));
            assertFalse(code.success);
            assertNull(code.data);
            // The build room and remote config saves must fail in the same way when no id comes
            // back.
            assertFalse(call(callback -> new BuildRoomService().saveBuildRoom(new BuildRoom(), callback)).success);
            assertFalse(call(callback -> new RemoteConfigService().saveRemoteConig(new RemoteConfig(), callback)).success);
        } finally {
            // stop(0) in finally closes the extra server at once, even when an assertion above
            // fails.
            other.stop(0);
        }
    }
}
