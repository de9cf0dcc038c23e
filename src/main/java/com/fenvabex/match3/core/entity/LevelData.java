/*
 * Level record with boxed fields that stay null until set; toString always prints userId null,
 * coin null and firstTime false as fixed text.
 */
package com.fenvabex.match3.core.entity;

public final class LevelData {
	public String levelId;

	public Integer level;

	public Integer score;

	public Integer starNum;

	@Override
	public final String toString() {
		return "LevelData [id=" + levelId + ", userId=" + null + ", level=" + level + ", score=" + score + ", starNum=" + starNum
				+ ", coin=" + null + ", firstTime=" + false + "]";
	}

}
