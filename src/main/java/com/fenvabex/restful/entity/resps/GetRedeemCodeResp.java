/*
 * Holds a list of RedeemCode records in a records field, with plain accessors and a toString that
 * labels the list as results.
 */
package com.fenvabex.restful.entity.resps;

import com.fenvabex.restful.entity.RedeemCode;

import java.util.List;

public class GetRedeemCodeResp {
	
	List<RedeemCode> records;

	public List<RedeemCode> getRecords() {
		return records;
	}

	public void setRecords(List<RedeemCode> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRedeemCodeResp [results=" + records + "]";
	}
	
}
