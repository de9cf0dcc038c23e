/*
 * Plain holder that ties a user id to a redeem id; only those two ids have setters, and toString
 * prints all three fields.
 */
package com.fenvabex.restful.entity;

/**
 * Records that a user has redeemed a redeem code.
 */
public class RedeemHistory {
	private Integer id;
	private Integer userId;
	private Integer redeemId;

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public void setRedeemId(Integer redeemId) {
		this.redeemId = redeemId;
	}

	@Override
	public String toString() {
		return "RedeemHistory [id=" + id + ", userId=" + userId + ", redeemId=" + redeemId + "]";
	}
}
