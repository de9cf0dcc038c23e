/*
 * A reward value with a natural order, so lists of rewards can be sorted.
 */
package app.challenge;

import com.fenvabex.reward.RewardType;

/**
 * A reward: its type and how many of it. Rewards sort by type, then by count.
 */
public class RewardItem implements Comparable<RewardItem> {
	public final RewardType type;
	public final int count;

	public RewardItem(RewardType type, int count) {
		this.type = type;
		this.count = count;
	}

	@Override
	public int compareTo(RewardItem other) {
		int byType = this.type.compareTo(other.type);
		// Equal types fall back to count: two items of one type with counts 3 and 5 put 3 first,
		// and equal type and count give 0.
		return byType != 0 ? byType : Integer.compare(this.count, other.count);
	}
}
