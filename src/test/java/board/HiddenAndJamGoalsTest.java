/*
 * Tests hidden objects under colour tiles and fences on level 5, jam spread by matches on level 7,
 * and dropped jam on level 8. matchBySwap builds a run by rewriting types and then taps two cells.
 * playUntilWon steps the stage until the success dialog shows. tiles counts tiles of one class
 * over the grid. lastSpreadWins fills the board with jam through the JamBoard's spawner and leaves
 * two cells open for the winning move, so a whole fill-the-board goal can be reached in one swap.
 */
package board;

import app.board2.ColorTile;
import app.board2.DropTileLayer;
import app.board2.Fence;
import app.board2.GameElement;
import app.board2.JamTile;
import app.board2.LevelState2;
import app.board.TileBoard;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.screens.GameScreen;
import game.board.JamBoard;
import game.dialog.SuccessDialog;
import org.junit.Test;
import testutil.UiTest;

import static board.BoardPlayTest.arrange;
import static board.BoardPlayTest.at;
import static board.BoardPlayTest.dialog;
import static board.BoardPlayTest.open;
import static board.BoardPlayTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HiddenAndJamGoalsTest extends UiTest {

    /** Swaps from onto to, so that the piece from brings makes a run with the line's cells. */
    static void matchBySwap(LevelState2 model, int[][] line, int[] from, int[] to) {
        // For line {{3,1},{4,1}}, from (5,2) and to (5,1): (3,1) and (4,1) become eleE, (5,1)
        // becomes eleD and (5,2) becomes eleE, so the swap completes (3,1)-(4,1)-(5,1).
        arrange(model, ElementType.eleE, line);
        // Blocking the target cell with eleD keeps the run from existing before the swap.
        at(model, to[0], to[1]).type = ElementType.eleD;
        at(model, from[0], from[1]).type = ElementType.eleE;
        touch(at(model, from[0], from[1]));
        touch(at(model, to[0], to[1]));
    }

    static void playUntilWon(GameScreen screen) {
        // At most 60 one-second steps, so a stuck level fails on the asserts instead of hanging.
        for (int i = 0; i < 60 && dialog(screen, SuccessDialog.class) == null; i++) {
            BoardPlayTest.play(screen, 1f);
        }
        assertTrue(screen.levelData.isFinished);
        assertNotNull(dialog(screen, SuccessDialog.class));
    }

    @Test
    public void clearingTilesOverHiddenObjectFindsItAndWins() {
        GameScreen screen = open(5);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        TargetPair goal = model.grid.targets.get(0);
        assertEquals(2, goal.targetCount);
        // Object 2 lies at (6,5)-(6,6) under tiles of 3 and 2 layers; one layer is left on each.
        ((ColorTile) model.getTileAt(6, 5)).state = 1;
        ((ColorTile) model.getTileAt(6, 6)).state = 1;
        // Progress 1 of 2 with one move left, so uncovering object 2 is the winning last move.
        goal.progress = 1;
        model.grid.moves = 1;
        // The run is (6,5), (6,6), (6,7), made by swapping (7,7) left into (6,7). It hits the two
        // tiles that were cut to one layer each above.
        matchBySwap(model, new int[][] {{6, 5}, {6, 6}}, new int[] {7, 7}, new int[] {6, 7});
        BoardPlayTest.play(screen, 3f);
        assertNull(model.getTileAt(6, 5));
        assertNull(model.getTileAt(6, 6));
        assertEquals(2, goal.progress);
        // Only the object uncovered in play is counted in the stats, not the preset progress.
        assertEquals(1, screen.gameLogic.stats.hiddenObjectsFound);
        playUntilWon(screen);
    }

    /**
     * isInstance is false for an empty cell, so cells with no tile are never counted.
     */
    static int tiles(LevelState2 model, Class<?> type) {
        int n = 0;
        for (int x = 0; x < model.width; x++) {
            for (int y = 0; y < model.height; y++) {
                if (type.isInstance(model.getTileAt(x, y))) n++;
            }
        }
        return n;
    }

    /**
     * Jam on every cell, as the board's spawner places it, but line[1] and to; then the last move
     * makes the run through line[0], on jam, that spreads jam to those two and wins.
     */
    static void lastSpreadWins(GameScreen screen, int[][] line, int[] from, int[] to) {
        TileBoard spawner = ((JamBoard) screen.mainGroup).spawner;
        for (int x = 0; x < screen.levelData.width; x++) {
            for (int y = 0; y < screen.levelData.height; y++) {
                // Every cell except line[1] and to is tapped through the spawner, which places jam
                // on it. The run through line[0], already on jam, then has to spread jam into the
                // last two.
                if (!(x == line[1][0] && y == line[1][1]) && !(x == to[0] && y == to[1])) spawner.handleTap(new GridPoint2(x, y));
            }
        }
        // One move left, so the spreading match is also the final move.
        screen.levelData.grid.moves = 1;
        matchBySwap(screen.levelData, line, from, to);
        playUntilWon(screen);
        TargetPair goal = screen.levelData.grid.targets.get(0);
        assertEquals(goal.targetCount, goal.progress);
    }

    @Test
    public void matchOnJamSpreadsItAndFillingTheBoardWins() {
        GameScreen screen = open(7);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        TargetPair goal = model.grid.targets.get(0);
        // (4,1) is jam: the run through it spreads jam to (3,1) and (5,1).
        matchBySwap(model, new int[][] {{3, 1}, {4, 1}}, new int[] {5, 2}, new int[] {5, 1});
        BoardPlayTest.play(screen, 5f);
        assertTrue(model.getTileAt(3, 1) instanceof JamTile);
        assertTrue(model.getTileAt(5, 1) instanceof JamTile);
        // Progress is checked against the count of jam tiles on the board, offset by three for
        // this level.
        assertEquals(tiles(model, JamTile.class) - 3, goal.progress);
        lastSpreadWins(screen, new int[][] {{8, 0}, {7, 0}}, new int[] {6, 1}, new int[] {6, 0});
    }

    @Test
    public void droppedJamFillsWhereItEndsAndFillingTheBoardWins() {
        GameScreen screen = open(8);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        TargetPair goal = model.grid.targets.get(0);
        // A plain swap from the shared helper lets the level's seeded jam start falling.
        BoardPlayTest.swap(model);
        BoardPlayTest.play(screen, 5f);
        // Jam from the seeded starts has fallen down the columns to the bottom row.
        assertTrue(model.getTileAt(0, 0) instanceof DropTileLayer);
        assertTrue(model.getTileAt(4, 0) instanceof DropTileLayer);
        // As on level 7, progress follows the count of dropped jam tiles, here offset by one.
        assertEquals(tiles(model, DropTileLayer.class) - 1, goal.progress);
        lastSpreadWins(screen, new int[][] {{0, 8}, {1, 8}}, new int[] {2, 7}, new int[] {2, 8});
    }

    @Test
    public void fenceRefusesSwapAcrossItAndBreaksFromMatchBesideIt() {
        GameScreen screen = open(5);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        // T0 on top of (1,1) never breaks; T1 on top of (4,5) takes one hit.
        GameElement below = at(model, 1, 1);
        GameElement above = at(model, 1, 2);
        touch(below);
        touch(above);
        BoardPlayTest.play(screen, 2f);
        // Both pieces are still in their own cells and the move count is still 25, so a refused
        // swap costs no move.
        assertSame(below, at(model, 1, 1));
        assertSame(above, at(model, 1, 2));
        assertEquals(25, model.grid.moves);
        assertEquals(3, model.fenceList.size());
        // The run (3,6)-(4,6)-(5,6) is made by swapping (5,7) up, with the match beside the fence
        // that has one hit. The fence count then falls from 3 to 2 and one move is spent.
        matchBySwap(model, new int[][] {{3, 6}, {4, 6}}, new int[] {5, 7}, new int[] {5, 6});
        BoardPlayTest.play(screen, 3f);
        assertEquals(24, model.grid.moves);
        // No fence left ends at (4,6), so the one that broke is the fence next to the match.
        for (Object fence : model.fenceList) {
            assertFalse(((Fence) fence).to.equals(new GridPoint2(4, 6)));
        }
        assertEquals(2, model.fenceList.size());
    }
}
