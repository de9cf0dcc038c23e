/*
 * Places a tile-jam tile on a tapped empty cell, registering it with the level and adding it as a
 * child.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.TileType;

import app.board2.BaseTile;
import app.booster.BoardView;
import app.util.ActorLayout;

public final class TileJamSpawner extends TileBoard {

	public TileJamSpawner (BoardView context) {
		super(context);
	}

	@Override
	public final void handleTap (GridPoint2 gp) {
		if (this.level.getTileAt(gp.x, gp.y) == null) {
			BaseTile tile = createTile(gp.x, gp.y, TileType.tileJam.code);
			// A null from createTile adds nothing.
			if (tile != null) {
				this.level.putTile(gp.x, gp.y, tile);

				this.addActor(tile);

				// 动画
				ActorLayout.centerOrigin(tile);
				// Scale grows from zero to full size over 0.4 s with pow2In easing.
				tile.setScale(0);
				tile.addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.pow2In));
			}
		}
	}

}
