/*
 * Lists the reward kinds. Each has a short code, a reward image path, a flyImage path and a
 * progress total; the plain rewards default that total to 1.
 */
package com.fenvabex.reward;

public enum RewardType {
    coin("coin", "interface/rewardCoin", "interface/coin"),
    boosterA("A", "interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne"),
    boosterB("B", "interface/rewardBoosterCross", "interface/boosterCross"),
    boosterC("C", "interface/rewardBoosterBomb", "interface/boosterBomb"),
    unlimitedLife30Min("L30", "interface/rewardUnlimitedLife30Min", "interface/life"),
    unlimitedLife60Min("L60", "interface/rewardUnlimitedLife60Min", "interface/life"),

    /**
     * These progress variants differ from their plain counterparts only in the P-prefixed code and
     * a progress total of 30.
     */
    progressBoosterA("PA", "interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne", 30),
    progressBoosterB("PB", "interface/rewardBoosterCross", "interface/boosterCross", 30),
    progressBoosterC("PC", "interface/rewardBoosterBomb", "interface/boosterBomb", 30),
    progressUnlimitedLife30Min("PL30", "interface/rewardUnlimitedLife30Min", "interface/life", 30),
    progressUnlimitedLife60Min("PL60", "interface/rewardUnlimitedLife60Min", "interface/life", 30),
    ;

    /**
     * These fields are public and not final, so a change made anywhere is seen by every user of
     * that constant.
     */
    public String code;
    public String image;
    public String flyImage;
    public int progressTotal;

    RewardType(String code,String image,String flyImage, int progressTotal) {
        this.code=code;
        this.image=image;
        this.flyImage=flyImage;
        this.progressTotal = progressTotal;
    }

    RewardType(String code,String image,String flyImage) {
        this(code,image,flyImage, 1);
    }

}
