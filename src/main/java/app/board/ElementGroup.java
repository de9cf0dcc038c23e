/*
 * Group holding the board view, level state and an untyped element list.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.board2.LevelState2;
import app.booster.BoardView;

import java.util.ArrayList;

public final class ElementGroup extends Group {

	public BoardView context;
	public LevelState2 board;

	public ArrayList elements;
	
	
}
