/*
 * Holds the BuildRoom list that findBuildRooms fills with Gson from the records field of a
 * response body; toString prints that list.
 */
package com.fenvabex.restful.entity.resps;

import com.fenvabex.restful.entity.BuildRoom;

import java.util.List;

public class GetBuildRoomResp {
	
	List<BuildRoom> records;

	public List<BuildRoom> getRecords() {
		return records;
	}

	public void setRecords(List<BuildRoom> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetBuildRoomResp [records=" + records + "]";
	}
	
}
