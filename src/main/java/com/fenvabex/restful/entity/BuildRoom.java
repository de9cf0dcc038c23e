/*
 * A data holder for a server record. Most fields are read-only through getters, while the two
 * dates have setters only, and toString lists every field except the dates.
 */
package com.fenvabex.restful.entity;

import java.util.Date;

/**
 * A user's saved build room.
 */
public class BuildRoom {
	/**
	 * Boxed Integers stay null when the record has no value, so unboxing needs a null check.
	 */
	private Integer id;
	private Integer userId;
	private String roomName;
	private String historySteps;
	private String currentSteps;
	private String lastModified;
	private Date createdAt;
	private Date updatedAt;

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getHistorySteps() {
		return historySteps;
	}

	public String getCurrentSteps() {
		return currentSteps;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public String toString() {
		return "BuildRoom [id=" + id + ", userId=" + userId + ", roomName=" + roomName + ", historySteps=" + historySteps + ", currentSteps=" + currentSteps + ", lastModified=" + lastModified + "]";
	}
}
