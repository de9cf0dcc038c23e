package app.challenge;

import com.fenvabex.reward.RewardType;

/**
 * A reward: its type and how many of it.
 */
public class RewardItem {
	public final RewardType type;
	public final int count;

	public RewardItem(RewardType type, int count) {
		this.type = type;
		this.count = count;
	}
}
