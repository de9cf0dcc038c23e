/*
 * A read-only data holder: every field has a getter and none has a setter, so the values come from
 * whatever fills the object. The times stay strings, so toString prints them as given.
 */
package com.fenvabex.restful.entity;

/**
 * A redeem code on the game server: the coins it gives, whether it is still valid (1) or used
 * (0), whether it is public, and the dates it may be used between.
 */
public class RedeemCode {
	/**
	 * Boxed Integers may be null, so comparing getValid() or getCoin() as int needs a null check
	 * first.
	 */
	private Integer id;
	private Integer coin;
	private Integer valid;
	private Integer isPublic;
	private String startTime;
	private String endTime;

	public Integer getId() {
		return id;
	}

	public Integer getCoin() {
		return coin;
	}

	public Integer getValid() {
		return valid;
	}

	public Integer getIsPublic() {
		return isPublic;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	@Override
	public String toString() {
		return "RedeemCode [id=" + id + ", coin=" + coin + ", valid=" + valid + ", isPublic=" + isPublic + ", startTime=" + startTime + ", endTime=" + endTime + "]";
	}
}
