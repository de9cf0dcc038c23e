/*
 * TileBoard subclass that adds only a constructor and keeps the inherited tap behaviour.
 */
package app.board;

import app.booster.BoardView;

public final class TileSpawner extends TileBoard {

	public TileSpawner (BoardView context) {
		super(context);
	}

}
