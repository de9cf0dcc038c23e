/*
 * Builds the board's tile layer from level data. The constructor sizes the group to the level grid
 * and then visits every cell. Each cell's "tiles" layer value is turned into a tile by createTile.
 * Each created tile is recorded in tileIndex under its grid point and also added as a child actor.
 * A cell whose code matches no known tile type gets no entry and no actor.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.match3.core.enums.TileType;

import app.board2.BaseTile;
import app.board2.ColorTile;
import app.board2.DropTileLayer;
import app.board2.JamTile;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.board.index.TileIndex;

import java.util.ArrayList;
import java.util.HashMap;

public class TileBoard extends Group {
    public final BoardView game;
    public final LevelState2 level;

    public final String layerName;
    public final TileIndex tileIndex;

    public TileBoard(BoardView game) {
        this.game = game;
        // The level supplies the grid size: a level 9 cells wide and 8 high gives a group 684 by
        // 608 units.
        this.level = game.state;

        this.layerName = "tiles";
        // With touch disabled, hit detection returns nothing for this group or for any of its
        // tiles.
        setTouchable(Touchable.disabled);
        // Children are drawn without applying this group's transform, so any rotation or scale set
        // on the group does not reach the tiles.
        setTransform(false);
        // Each grid cell is 76 units wide and high.
        setSize(level.width * 76.0F, level.height * 76.0F);

        final TileIndex tileIndex = new TileIndex();
        tileIndex.lookupPoint = new GridPoint2();
        tileIndex.tiles = new HashMap<GridPoint2, BaseTile>();
        this.tileIndex = tileIndex;

        // The scan runs row by row from y = 0, so tiles are added, and drawn, in row-major order.
        for (int y = 0; y < level.height; y++) {
            for (int x = 0; x < level.width; x++) {
                final BaseTile tile = createTile(x, y, level.levelData.getLayerValue(x, y, layerName));
                if (tile != null) {
                    ((HashMap) tileIndex.tiles).put(new GridPoint2(x, y), tile);
                    addActor(tile);
                }
            }
        }
    }

    /**
     * A null or unknown strType matches no code and yields null, which the constructor skips.
     */
    public final BaseTile createTile(final int x, final int y, final String strType) {
        BaseTile tile = null;
        if (TileType.tile1.code.equals(strType)) {
            tile = new ColorTile(x, y, 1, game);
        } else if (TileType.tile2.code.equals(strType)) {
            tile = new ColorTile(x, y, 2, game);
        } else if (TileType.tile3.code.equals(strType)) {
            tile = new ColorTile(x, y, 3, game);
        } else if (TileType.tileJam.code.equals(strType)) {
            tile = new JamTile(x, y, game);
        } else if (TileType.dropJam.code.equals(strType)) {
            // A drop tile starts with empty tiles and drops lists, each sized for one element.
            final DropTileLayer dropTile = new DropTileLayer(x, y, game);
            dropTile.tiles = new ArrayList<>(1);
            dropTile.drops = new ArrayList<>(1);
            tile = dropTile;
        } else {
            tile = null;
        }
        return tile;
    }

    public void handleTap(GridPoint2 point) {
    }
}
