/*
 * A scene2d Group with no behaviour of its own that only carries public references: its
 * GameScreen, a LevelState2 board, TypeCount tiles, and raw tile map, row and column collections.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.match3.core.entity.TypeCount;

import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BoardGroup extends Group {

    public GameScreen owner;
    public LevelState2 board;
    public List<TypeCount> tiles;
    public HashMap tileMap;
    public ArrayList rows;
    public ArrayList columns;
}
