/*
 * Wraps a list of SocializeUser records in a records field, with a getter, a setter and a toString
 * that prints it as results.
 */
package com.fenvabex.restful.entity.resps;

import com.fenvabex.restful.entity.SocializeUser;

import java.util.List;

public class GetSocializeUserResp {
	
	List<SocializeUser> records;

	public List<SocializeUser> getRecords() {
		return records;
	}

	public void setRecords(List<SocializeUser> records) {
		this.records = records;
	}
	
	@Override
	public String toString() {
		return "GetSocializeUserResp [results=" + records + "]";
	}
	
}
