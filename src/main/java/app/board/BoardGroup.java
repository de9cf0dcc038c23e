/*
 * Scene2d group holding the board view, level state and an untyped actor map.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.board2.LevelState2;
import app.booster.BoardView;

import java.util.HashMap;

public class BoardGroup extends Group {

	public BoardView context;
	public LevelState2 board;
	public HashMap actors;
	
}
