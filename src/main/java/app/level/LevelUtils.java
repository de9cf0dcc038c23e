/*
 * Splits an amount into at most ten pieces for the flying icons; splitCount keeps no state and
 * returns a new list on each call.
 */
package app.level;

import java.util.ArrayList;

/**
 * Splits an amount into the pieces that fly to where it is credited, one icon each.
 */
public final class LevelUtils {
	/**
	 * The most icons one amount flies as.
	 */
	public static final int MAX_PIECES = 10;

	/**
	 * Pieces that add up to the amount: one per unit up to ten, else ten nearly equal pieces,
	 * e.g. 3 gives [1, 1, 1] and 25 gives [3, 3, 3, 3, 3, 2, 2, 2, 2, 2]. Nothing for 0 or less.
	 */
	public static ArrayList<Integer> splitCount(int amount) {
		ArrayList<Integer> pieces = new ArrayList<Integer>();
		int count = Math.min(amount, MAX_PIECES);
		for (int i = 0; i < count; i++) {
			// The first amount % count pieces get one extra unit, so no two pieces differ by more
			// than one; a count of 0 or less skips the loop and never divides.
			pieces.add(amount / count + (i < amount % count ? 1 : 0));
		}
		return pieces;
	}
}
