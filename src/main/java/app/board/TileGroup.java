/*
 * Looks up tiles by type. findTileOfType takes the first grid point listed for the type in
 * positionsByType and returns the tile stored at that point in tilesByPosition.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.board2.HiddenObjectActor;
import app.board2.LevelState2;
import app.booster.BoardView;

import java.util.HashMap;
import java.util.List;

public final class TileGroup extends Group {
    public BoardView game;
    public LevelState2 level;

    public HashMap tilesByPosition;
    public HashMap positionsByType;
    public HashMap tileCache;

    public final HiddenObjectActor findTileOfType(String type) {
        int x;
        int y;
        HiddenObjectActor tile;

        List positions = (List) positionsByType.get(type);
        // A missing or empty position list gives null; a listed point with no stored tile also
        // gives null.
        if (positions == null || positions.size() <= 0) {
            tile = null;
        } else {
            x = ((GridPoint2) positions.get(0)).x;
            y = ((GridPoint2) positions.get(0)).y;
            // A fresh GridPoint2 works as the key because GridPoint2 compares by x and y.
            tile = (HiddenObjectActor) tilesByPosition.get(new GridPoint2(x, y));
        }

        return tile;
    }
}
