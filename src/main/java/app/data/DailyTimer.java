/*
 * Holds two fixed coin reward packs and a daily countdown, and supplies static helpers that pick
 * random numbers, join them into a comma list and format millisecond durations as clock strings.
 * One instance is created lazily through getInstance. getTimeLeftToday combines the two date
 * formats with formatDuration to measure the time until the end of the current day.
 */
package app.data;

import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.reward.RewardType;
import app.challenge.ChallengeLevels;
import app.challenge.RewardItem;
import app.core.SettingsStore;
import app.storage.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class DailyTimer{

	/**
	 * Builds each pack as a ChallengeLevels whose reward list holds a single coin RewardItem: 60
	 * coins for the small pack and 680 for the big one.
	 */
	public DailyTimer(){
		super();
		this.smallCoinPack = new ChallengeLevels();
		this.bigCoinPack = new ChallengeLevels();
		{
			ArrayList items = new ArrayList();
			items.add(new RewardItem(RewardType.coin,60));
			this.smallCoinPack.rewards=items;
		}
		{
			ArrayList items = new ArrayList();
			items.add(new RewardItem(RewardType.coin, 680));
			this.bigCoinPack.rewards=items;
		}
	}

	public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Opened under the name _gameSetting, the same name PlayerProfile uses for its gameSettings
	 * store.
	 */
	public final Preferences settings = SettingsStore.getPreferences("_gameSetting");

	public final ChallengeLevels smallCoinPack;
	public final ChallengeLevels bigCoinPack;


	public static int version = 2;
	
	public static DailyTimer instance;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized DailyTimer getInstance() {
		if (instance == null) {
			instance = new DailyTimer();
		}
		return instance;
	}

	// picks one random number from each of five equal bands between 20 and 4000
	public static ArrayList createRandomNumbers() {
		ArrayList numbers = new ArrayList();
		ArrayList candidates = new ArrayList();
		// 3980 / 5.0 gives a step of 796, so the bands are 20–815, 816–1611, 1612–2407, 2408–3203
		// and 3204–3999. The upper bound is exclusive, so 4000 itself is never picked.
		int step = (int) (3980 / 5.0);
		int band = 0;
		while (band < 5) {
			candidates.clear();
			int from = band * step + 20;
			band++;
			int to = band * step + 20;
			for (; from < to && from <= 4000; from++) {
				candidates.add(Integer.valueOf(from));
			}
			// MathUtils.random(int, int) includes both ends, so the index can reach every one of
			// the band's 796 candidates.
			numbers.add((Integer) candidates.get(MathUtils.random(0, candidates.size() - 1)));
		}
		return numbers;
	}

	// formats a duration in milliseconds as HH:mm:ss
	public static String formatDuration(long millis) {
		// Hours are not wrapped at 24. For example, 3725000 ms is 3725 s, which gives 01:02:05.
		int totalSeconds = (int) (millis / 1000L);
		int hours = totalSeconds / 3600;
		int minutes = totalSeconds / 60 % 60;
		int seconds = totalSeconds % 60;
		return (hours < 10 ? "0" + hours : "" + hours) + ":"
				+ (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
				+ (seconds < 10 ? "0" + seconds : "" + seconds);
	}

	public static String joinNumbers(ArrayList numbers) {
		Iterator iterator = numbers.iterator();
		String result = "";
		while (iterator.hasNext()) {
			result = result + (Integer) iterator.next() + ",";
		}
		// Strips the trailing comma, so [3, 7] becomes 3,7. An empty list has no comma to strip,
		// and substring(0, -1) then throws.
		return result.substring(0, result.length() - 1);
	}

	// time left until 23:59:59 today
	public final String getTimeLeftToday() {
		try {
			Date now = new Date();
			// Builds today's 23:59:59 as a yyyyMMddHHmmss string and parses it back in the default
			// time zone. At 23:00:00 the difference is 3599000 ms, shown as 00:59:59. Any parse
			// failure is logged and yields an empty string.
			String endOfDay = dayFormat.format(now) + "235959";
			return formatDuration(this.dateTimeFormat.parse(endOfDay).getTime() - now.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
