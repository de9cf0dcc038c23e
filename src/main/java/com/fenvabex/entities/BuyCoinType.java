/*
 * A fixed catalogue of store products. Each constant carries its store id, fallback prices as
 * strings, coin amount, image and row tags.
 */
package com.fenvabex.entities;

/**
 * The products sold in the store. produceId is the store's product id; price and origPrice are
 * the prices shown while the store gives none (origPrice is the list price a bargain is measured
 * against); count is the coins a pack gives, imageName its picture, and popular and best pick the
 * tag shown on its row.
 */
public enum BuyCoinType {
	beginnerPack("beginner_pack", "0.99", "0.99", 2000, null, false, false),
	coins1("coins_1", "0.99", "0.99", 500, "interface/coins1", false, false),
	coins2("coins_2", "1.99", "1.99", 1200, "interface/coins2", false, false),
	/**
	 * popular is true only for coins3 and best only for coins6, so each tag is on at most one row.
	 */
	coins3("coins_3", "3.99", "3.99", 2500, "interface/coins3", true, false),
	coins4("coins_4", "7.99", "7.99", 5500, "interface/coins4", false, false),
	coins5("coins_5", "15.99", "15.99", 12000, "interface/coins5", false, false),
	coins6("coins_6", "35.99", "35.99", 30000, "interface/coins6", false, true),
	/**
	 * This is the only row whose two prices differ: it is shown at 1.99 against a list price of
	 * 3.99.
	 */
	savingCoin("saving_coins", "1.99", "3.99", 3000, "interface/savingCoins", false, false),
	/**
	 * count is 0 here, in watchAd and in the three VIP rows, so these give no coins through this
	 * field.
	 */
	passLevel("pass_level", "0.99", "0.99", 0, null, false, false),
	/**
	 * This free row is priced "0". It still has an image, unlike beginnerPack, passLevel and the
	 * VIP rows, whose imageName is null.
	 */
	watchAd("watch_ad", "0", "0", 0, "interface/coinsFree", false, false),
	weekly("vip_weekly", "1.99", "1.99", 0, null, false, false),
	monthly("vip_monthly", "4.99", "4.99", 0, null, false, false),
	yearly("vip_yearly", "29.99", "29.99", 0, null, false, false);

	public final String produceId;
	public final String price;
	public final String origPrice;
	public final int count;
	public final String imageName;
	public final boolean popular;
	public final boolean best;

	BuyCoinType(String produceId, String price, String origPrice, int count, String imageName, boolean popular, boolean best) {
		this.produceId = produceId;
		this.price = price;
		this.origPrice = origPrice;
		this.count = count;
		this.imageName = imageName;
		this.popular = popular;
		this.best = best;
	}
}
