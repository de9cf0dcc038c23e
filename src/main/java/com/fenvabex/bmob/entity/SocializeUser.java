/*
 * Holds a social user's profile and progress record as plain mutable fields, each with one getter
 * and setter and no other logic. Numbers are boxed Integer, so any of them is null until set, and
 * unboxing such a field into an int throws NullPointerException. Callers therefore need a null
 * check before arithmetic. Unlike the two records beside it, this class has no toString, so
 * logging one prints only the class name and hash code.
 */
package com.fenvabex.bmob.entity;

/**
 * 社交用户
 */
public class SocializeUser {
    private String objectId;
    private String displayName;
    /**
     * A file name string, not image data.
     */
    private String headPicFileName;
    private String country;
    /**
     * coin and savingCoin are separate counters; setting one never changes the other.
     */
    private Integer coin;
    private Integer passLevel;
    private Integer challengeLevel;
    private Integer beginnerPack;
    /**
     * Kept as one String rather than as separate numbers; nothing in this class parses its inner
     * format.
     */
    private String boosterInfo;
    private Integer vip;
    private Integer crack;
    private Integer tripleStar;
    private Integer tripleLevels;
    private Integer savingCoin;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadPicFileName() {
        return headPicFileName;
    }

    public void setHeadPicFileName(String headPicFileName) {
        this.headPicFileName = headPicFileName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getPassLevel() {
        return passLevel;
    }

    public void setPassLevel(Integer passLevel) {
        this.passLevel = passLevel;
    }

    public Integer getChallengeLevel() {
        return challengeLevel;
    }

    public void setChallengeLevel(Integer challengeLevel) {
        this.challengeLevel = challengeLevel;
    }

    public Integer getBeginnerPack() {
        return beginnerPack;
    }

    public void setBeginnerPack(Integer beginnerPack) {
        this.beginnerPack = beginnerPack;
    }

    public String getBoosterInfo() {
        return boosterInfo;
    }

    public void setBoosterInfo(String boosterInfo) {
        this.boosterInfo = boosterInfo;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getCrack() {
        return crack;
    }

    public void setCrack(Integer crack) {
        this.crack = crack;
    }

    public Integer getTripleStar() {
        return tripleStar;
    }

    public void setTripleStar(Integer tripleStar) {
        this.tripleStar = tripleStar;
    }

    public Integer getTripleLevels() {
        return tripleLevels;
    }

    public void setTripleLevels(Integer tripleLevels) {
        this.tripleLevels = tripleLevels;
    }

    public Integer getSavingCoin() {
        return savingCoin;
    }

    public void setSavingCoin(Integer savingCoin) {
        this.savingCoin = savingCoin;
    }
}
