/*
 * Returns a level's definition by building a fresh LevelDataLoader on every call and loading the
 * given level number.
 */
package com.fenvabex.match3.core.utils;

import com.fenvabex.match3.core.entity.LevelDataDefinition;

import match3.board.LevelDataLoader;

public class LevelDataReaderAgent {
    public LevelDataDefinition getLevelData(int levelNum) {
        return new LevelDataLoader().loadLevel(levelNum);
    }
}
