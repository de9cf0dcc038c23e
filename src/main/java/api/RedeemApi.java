/*
 * Gives the game one place for its server calls: the static instance builds a table from each
 * service's URL key to a full address under the server, and its methods pass their arguments
 * straight on to a user service or a redeem-code service. The methods return nothing, so results
 * come back through the RedeemCallback passed to each call.
 */
package api;

import com.fenvabex.restful.entity.RedeemHistory;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.service.BuildRoomService;
import com.fenvabex.restful.service.RedeemCodeService;
import com.fenvabex.restful.service.RemoteConfigService;
import com.fenvabex.restful.service.UserService;

import java.util.HashMap;

/**
 * The game server: the URL of each of its tables, its API key, and the calls the game makes.
 * The address and key are the settings "match3.server" and "match3.apiKey" (Java system
 * properties), by default the server stand-in on this machine.
 */
public class RedeemApi {
	/**
	 * Built when the class loads, so the two system properties are read once; setting them later
	 * changes nothing unless instance is replaced.
	 */
	public static RedeemApi instance = new RedeemApi(
			System.getProperty("match3.server", "http://127.0.0.1:8080"),
			System.getProperty("match3.apiKey", "match3-local"));

	public final String server;
	public final String key;
	/**
	 * Keyed by the services' URL key constants; the build-room and remote-config addresses are
	 * registered even though this class makes no calls to those services.
	 */
	public final HashMap<String, String> urls = new HashMap<String, String>();
	private final UserService userService = new UserService();
	private final RedeemCodeService redeemCodeService = new RedeemCodeService();

	public RedeemApi(String server, String key) {
		this.server = server;
		this.key = key;
		urls.put(UserService.URL_KEY, server + "/records/socialize_user");
		urls.put(UserService.URL_RANK, server + "/rank/socialize_user");
		urls.put(RedeemCodeService.URL_KEY_REDEEM_CODE, server + "/records/redeem_code");
		urls.put(RedeemCodeService.URL_KEY_REDEEM_HISTORY, server + "/records/redeem_history");
		urls.put(BuildRoomService.URL_KEY, server + "/records/build_room");
		urls.put(RemoteConfigService.URL_KEY, server + "/records/remote_config");
	}

	public String getUrl(String urlKey) {
		// An unregistered key gives null.
		return urls.get(urlKey);
	}

	public void findUser(String field, String value, RedeemCallback callback) {
		userService.findUser(field, value, callback);
	}

	public void saveUser(SocializeUser user, RedeemCallback callback) {
		userService.saveUser(user, callback);
	}

	public void updateUser(SocializeUser user, RedeemCallback callback) {
		userService.updateUser(user, callback);
	}

	/**
	 * The user is picked by numeric id here, while findUser looks one up by any field name and
	 * value.
	 */
	public void setCrack(int id, boolean crack, RedeemCallback callback) {
		userService.setCrack(id, crack, callback);
	}

	/**
	 * pageNum and pageSize go through unchanged, so their meaning is the user service's.
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, RedeemCallback callback) {
		userService.getUserTopRank(pageNum, pageSize, crack, callback);
	}

	public void getUserRankPosition(int id, boolean crack, RedeemCallback callback) {
		userService.getUserRankPosition(id, crack, callback);
	}

	public void findRedeemCode(int redeemCodeID, RedeemCallback callback) {
		redeemCodeService.findRedeemCode(redeemCodeID, callback);
	}

	/**
	 * Only the code id is passed; the redeeming user is not among the arguments.
	 */
	public void redeem(int redeemCodeID, RedeemCallback callback) {
		redeemCodeService.redeem(redeemCodeID, callback);
	}

	/**
	 * Takes both ids, so a lookup concerns one user and one code together.
	 */
	public void findUserRedeemHistory(int userID, int redeemCodeID, RedeemCallback callback) {
		redeemCodeService.findUserRedeemHistory(userID, redeemCodeID, callback);
	}

	public void saveRedeemHistory(RedeemHistory redeemHistory, RedeemCallback callback) {
		redeemCodeService.saveRedeemHistory(redeemHistory, callback);
	}
}
