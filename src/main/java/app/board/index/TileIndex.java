/*
 * Holds floor tiles keyed by GridPoint2 and one point to reuse for lookups; both fields start
 * null. The reused point must not be stored as a key, since changing it later would hide that
 * entry from the map.
 */
package app.board.index;

import app.board2.BaseTile;
import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * The floor tiles by cell, with a scratch point that lookups reuse instead of allocating.
 */
public final class TileIndex {
    public HashMap<GridPoint2, BaseTile> tiles;
    public GridPoint2 lookupPoint;
}
