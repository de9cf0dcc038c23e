/*
 * Plain constants with no data; the lowercase names are the exact strings valueOf accepts.
 */
package com.fenvabex.match3.core.enums;

/**
 * Where a level stands for the player: not yet reachable, passed, or the one to play next.
 */
public enum LevelState {
	lock, hasPass, current
}
