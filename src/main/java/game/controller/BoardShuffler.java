/*
 * Randomly rearranges board elements. shuffle() copies board.cells into elementsByPoint and
 * collects each non-null, non-goal element whose isStatic() returns true, adding its cell to a
 * pool of free points. Each collected element then gets one point drawn from that pool without
 * replacement. The outcome is stored in each element's posX/posY, in movedElements (new point to
 * element) and in originalPositions (old point to new point). shuffle() only clears and fills the
 * five collections, so they must exist before it is called.
 */
package game.controller;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.match3.core.enums.ElementType;

import app.anim.AppUtils;
import app.board2.LevelState2;
import app.board2.GameElement;
import app.booster.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class BoardShuffler {

    public BoardView gameScreen;
    public LevelState2 board;

    public ArrayList movableElements;
    public HashMap elementsByPoint;
    public HashMap movedElements;
    public ArrayList freePoints;
    public HashMap originalPositions;

    public final void shuffle() {

        freePoints.clear();
        movableElements.clear();
        elementsByPoint.clear();
        movedElements.clear();

        // Lookups below go through this map, keyed by GridPoint2, not through board.cells
        // directly.
        AppUtils.copyGridToMap(board.cells, elementsByPoint, board.width, board.maxY);

        for (int y = board.minY; y < board.maxY; y++)
            for (int x = board.minX; x < board.maxX; x++) {

                GameElement element = (GameElement) elementsByPoint.get(new GridPoint2(x, y));
                if (element == null) continue;
                if (!element.isStatic()) continue;
                if (element.type == ElementType.goal) continue;

                // The scan tells where the element stands, even after an earlier attempt moved its
                // posX/posY.
                element.posX = x;
                element.posY = y;
                movableElements.add(element);
                freePoints.add(new GridPoint2(element.posX, element.posY));
            }

        originalPositions.clear();

        // Give every collected element a randomly chosen free position
        for (Iterator it = movableElements.iterator(); it.hasNext(); ) {

            GameElement element = (GameElement) it.next();

            // freePoints starts with one point per collected element and loses one on every pass,
            // so it is never empty here, and MathUtils.random includes both bounds. Example: for
            // elements at (0,0) and (1,0), picking index 1 sends the first element to (1,0) and
            // leaves only (0,0) for the second.
            int index = MathUtils.random(0, freePoints.size() - 1);
            GridPoint2 pos = (GridPoint2) freePoints.remove(index);

            originalPositions.put(new GridPoint2(element.posX, element.posY), new GridPoint2(pos));

            element.posX = pos.x;
            element.posY = pos.y;

            movedElements.put(pos, element);
        }
    }
}
