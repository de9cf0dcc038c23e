/*
 * Resets the daily challenge state at most once per day, comparing today's formatted date with the
 * one stored in DailyTimer's settings.
 */
package app.data;

import app.storage.Preferences;

/**
 * Starts a new day of daily challenges: when the stored day is not today, the day's levels are
 * drawn anew and the finished count and the replays start again.
 */
public final class DailyReset {
	public static void resetIfNeed() {
		DailyTimer timer = DailyTimer.getInstance();
		Preferences settings = timer.settings;
		String today = timer.dayFormat.format(new java.util.Date());
		// A missing key reads as null, which never equals today, so the first run always resets.
		if (!today.equals(settings.getString("dailyChallengeDate", null))) {
			settings.putString("dailyChallengeList", DailyTimer.joinNumbers(DailyTimer.createRandomNumbers()), false);
			settings.putInteger("dailyChallengeFinishedCount", 0, false);
			settings.putInteger("dailyChallengeTimes", 0, false);
			// Only this last put flushes, which writes all four values to disk in one go.
			settings.putString("dailyChallengeDate", today, true);
		}
	}
}
