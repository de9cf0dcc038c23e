/*
 * Wraps a list of RemoteConfig records in a records field, with a getter, a setter and a toString
 * that prints it as results.
 */
package com.fenvabex.restful.entity.resps;

import com.fenvabex.restful.entity.RemoteConfig;

import java.util.List;

public class GetRemoteConfigResp {
	
	List<RemoteConfig> records;

	public List<RemoteConfig> getRecords() {
		return records;
	}

	public void setRecords(List<RemoteConfig> records) {
		this.records = records;
	}
	
	@Override
	public String toString() {
		return "GetRemoteConfigResp [results=" + records + "]";
	}
	
}
