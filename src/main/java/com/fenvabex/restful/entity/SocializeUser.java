/*
 * Holds one player's server-side record: identity and display fields, level progress, currency
 * balances, purchase flags, play counters and creation and update dates.
 * GameScreen.onLevelCompleted builds a fresh instance, sets only id, passLevel, coin, savingCoin
 * and boosterInfo, and sends it through RedeemApi.updateUser, so every other field of that
 * instance stays null. Some fields, such as username, gender, score and the play counters, have
 * getters only, and the two dates have setters only.
 */
package com.fenvabex.restful.entity;

import java.util.Date;

/**
 * A player's record on the game server.
 */
public class SocializeUser {
	/**
	 * All numeric fields are boxed Integers, so an unset field is null, not 0, and unboxing it
	 * would throw.
	 */
	private Integer id;
	private String displayName;
	private String headPicFileName;
	private String username;
	private Integer gender;
	private String channalCode;
	/**
	 * On a win, GameScreen sets this only when the level passed is beyond the saved pass level.
	 */
	private Integer passLevel;
	private Integer challengeLevel;
	private Integer score;
	private Integer star;
	/**
	 * On a win, GameScreen sets this to the saved balance plus that win's coin reward; savingCoin
	 * gets the same treatment with the saving-coin reward.
	 */
	private Integer coin;
	private Integer savingCoin;
	/**
	 * Carried as an opaque string; GameScreen copies the profile's boosterInfo into it unchanged.
	 */
	private String boosterInfo;
	private Integer beginnerPack;
	private Integer removeAd;
	private Integer vip;
	private Integer crack;
	private Integer onlineTime;
	private Integer succTimes;
	private Integer failTimes;
	private Integer totalTimes;
	private Date createdAt;
	private Date updatedAt;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getUsername() {
		return username;
	}

	public Integer getGender() {
		return gender;
	}

	public String getChannalCode() {
		return channalCode;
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

	public Integer getScore() {
		return score;
	}

	public Integer getStar() {
		return star;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public Integer getBeginnerPack() {
		return beginnerPack;
	}

	public void setBeginnerPack(Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}

	public Integer getRemoveAd() {
		return removeAd;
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

	public Integer getOnlineTime() {
		return onlineTime;
	}

	public Integer getSuccTimes() {
		return succTimes;
	}

	public Integer getFailTimes() {
		return failTimes;
	}

	public Integer getTotalTimes() {
		return totalTimes;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public String toString() {
		// Prints only id, displayName, passLevel, challengeLevel, coin, crack and vip, so the
		// other fields never appear in this text.
		return "SocializeUser [id=" + id + ", displayName=" + displayName + ", passLevel=" + passLevel
				+ ", challengeLevel=" + challengeLevel + ", coin=" + coin + ", crack=" + crack + ", vip=" + vip + "]";
	}
}
