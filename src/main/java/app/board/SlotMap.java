/*
 * Group holding the level state and an untyped actor map.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.board2.LevelState2;

import java.util.HashMap;

public final class SlotMap extends Group {
    
    public LevelState2 board;
    public HashMap actorMap;
    
}
