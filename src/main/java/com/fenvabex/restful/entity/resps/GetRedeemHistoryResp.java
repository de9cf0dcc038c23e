/*
 * Wraps a list of RedeemHistory records in a records field, with a getter, a setter and a toString
 * that prints it as results.
 */
package com.fenvabex.restful.entity.resps;

import com.fenvabex.restful.entity.RedeemHistory;

import java.util.List;

public class GetRedeemHistoryResp {
	
	List<RedeemHistory> records;

	public List<RedeemHistory> getRecords() {
		return records;
	}

	public void setRecords(List<RedeemHistory> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRedeemHistoryResp [results=" + records + "]";
	}
	
}
