/*
 * Keeps one shared manager for the seven-day check-in. The constructor fills the rewards in day
 * order, and getReward looks a day up by index. getCheckInDates reads the stored days from the
 * "_gameSetting" store, and isClaimable compares the last of them with today's date, formatted in
 * the same pattern.
 */
package app.data;

import app.challenge.ChallengeLevels;
import app.challenge.RewardItem;
import app.core.SettingsStore;
import app.storage.Preferences;

import com.fenvabex.reward.RewardType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The seven-day check-in: the reward of each day, and the days the player checked in on, kept
 * under "dailyCheckIn" as days joined with commas.
 */
public final class DailyCheckInManager {
	public static DailyCheckInManager instance;

	/**
	 * Stored days are written in this pattern, so isClaimable can compare today's text with the
	 * last stored entry as plain strings.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public final Preferences settings = SettingsStore.getPreferences("_gameSetting");
	/**
	 * The rewards of days 1 to 7, at indexes 0 to 6.
	 */
	public final ArrayList<ChallengeLevels> rewards = new ArrayList<ChallengeLevels>();

	/**
	 * The order of the calls matters: the n-th addDay becomes day n at index n-1, and the seventh
	 * day gives two rewards.
	 */
	public DailyCheckInManager() {
		addDay(new RewardItem(RewardType.coin, 100));
		addDay(new RewardItem(RewardType.boosterA, 1));
		addDay(new RewardItem(RewardType.coin, 200));
		addDay(new RewardItem(RewardType.boosterB, 1));
		addDay(new RewardItem(RewardType.coin, 300));
		addDay(new RewardItem(RewardType.boosterC, 1));
		addDay(new RewardItem(RewardType.coin, 500), new RewardItem(RewardType.unlimitedLife60Min, 1));
	}

	/**
	 * Each call wraps all its items, in the order given, into one ChallengeLevels day.
	 */
	private void addDay(RewardItem... items) {
		ChallengeLevels day = new ChallengeLevels();
		day.rewards = new ArrayList();
		for (RewardItem item : items) {
			day.rewards.add(item);
		}
		this.rewards.add(day);
	}

	/**
	 * The instance is created on the first call; synchronized keeps two threads from creating two
	 * instances.
	 */
	public static synchronized DailyCheckInManager getInstance() {
		if (instance == null) {
			instance = new DailyCheckInManager();
		}
		return instance;
	}

	/**
	 * Valid indexes are 0 to 6; any other index makes the ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	public ChallengeLevels getReward(int index) {
		return this.rewards.get(index);
	}

	/**
	 * The days checked in on, oldest first.
	 */
	public ArrayList<String> getCheckInDates() {
		ArrayList<String> dates = new ArrayList<String>();
		// A missing key reads as the empty string.
		String value = this.settings.getString("dailyCheckIn", "");
		// Splitting "" gives one empty item, and the length check drops it, so an empty store
		// gives an empty list; ",x" likewise gives just [x].
		for (String date : value.split(",")) {
			if (date.length() > 0) {
				dates.add(date);
			}
		}
		return dates;
	}

	/**
	 * Whether today's reward is still to be taken: no check-in is stored for today.
	 */
	public boolean isClaimable() {
		ArrayList<String> dates = getCheckInDates();
		// Only the last entry is checked, which relies on the oldest-first order; with no entries
		// at all the reward is claimable.
		return dates.isEmpty() || !dates.get(dates.size() - 1).equals(this.dateFormat.format(new Date()));
	}
}
