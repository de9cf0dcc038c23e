/*
 * Three fixed boosters, each with constant data set once in its constructor.
 */
package com.fenvabex.entities;

/**
 * The boosters the player holds and uses on the board. The profile keeps each count under the
 * code; name and desc are string keys, image the picture, price the coins one costs, and
 * unlockedLevel the level from which the booster may be used.
 */
public enum BoosterType {
	/**
	 * removeOne costs 200 coins and is usable from level 6. Prices rise by 50 and levels by 3 down
	 * the list, ending with bomb at 300 coins and level 12.
	 */
	removeOne("A", "vgame/booster_removeOne", "interface/boosterRemoveOne", "vgame/booster_removeOne_desc", 200, 6),
	cross("B", "vgame/booster_cross", "interface/boosterCross", "vgame/booster_cross_desc", 250, 9),
	bomb("C", "vgame/booster_bomb", "interface/boosterBomb", "vgame/booster_bomb_desc", 300, 12);

	/**
	 * A, B and C are distinct, so each booster's count has its own profile key.
	 */
	public final String code;
	public final String name;
	public final String image;
	public final String desc;
	public final int price;
	public final int unlockedLevel;

	BoosterType(String code, String name, String image, String desc, int price, int unlockedLevel) {
		this.code = code;
		this.name = name;
		this.image = image;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
	}
}
