/*
 * Holds an id, key, value and desc with no accessors; toString prints all four fields.
 */
package com.fenvabex.restful.entity;

/**
 * A key and value of the game's remote configuration.
 */
public class RemoteConfig {
	private Integer id;
	private String key;
	private String value;
	private String desc;

	@Override
	public String toString() {
		return "RemoteConfig [id=" + id + ", key=" + key + ", value=" + value + ", desc=" + desc + "]";
	}
}
