/*
 * Checks each kind of board piece on the shipped levels 6, 9, 10 and 11: portals and diagonal
 * refills, seeded spawns, overlays, line magics, block and clear bombs, same, gold, counting
 * barriers, union groups, fences and the add-five-moves piece. It reuses the open, at, runAt,
 * arrange, touch and dialog helpers of BoardPlayTest. settle plays until the board has been idle
 * for a second, and matchOn forces a three-piece run into place and plays the swap that completes
 * it. Most tests settle, arrange known colours on chosen cells, fire one swap, then read counters,
 * overlays and piece identities from the LevelState2 model, and several end with endsWithAResult.
 */
package board;

import app.board2.GameElement;
import app.board2.LevelState2;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import testutil.UiTest;

import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import static board.BoardPlayTest.*;
import static org.junit.Assert.*;

public class ElementFamiliesTest extends UiTest {

    /** The level as the program opens it, its board settled. */
    static GameScreen started(int level) {
        // open sets the screen and loads the level; the 3 s of frames let the board finish moving
        // before a test reads it.
        GameScreen screen = open(level);
        BoardPlayTest.play(screen, 3f);
        return screen;
    }

    /** Plays until no piece moves or waits to fall, a second long. */
    static void settle(GameScreen screen) {
        LevelState2 model = screen.levelData;
        // idle counts consecutive quarter-second checks that find input enabled and no swap or
        // drop pending, and any other check resets it to 0. Four in a row (one second) end the
        // loop; 80 steps (20 s) end it regardless, without failing.
        for (int idle = 0, i = 0; idle < 4 && i < 80; i++) {
            BoardPlayTest.play(screen, 0.25f);
            idle = model.inputEnabled && model.swaps.isEmpty() && model.dropElements.isEmpty() ? idle + 1 : 0;
        }
    }

    /** Two neighbours free of overlays whose swap makes a match. */
    static GameElement[] freeSwap(LevelState2 model) {
        for (int x = 0; x < model.width; x++) {
            for (int y = 0; y < model.height; y++) {
                GameElement a = at(model, x, y);
                for (GameElement o : new GameElement[] {at(model, x + 1, y), at(model, x, y + 1)}) {
                    // Works like findSwap with valid set, but both pieces must also be free; the
                    // run test still counts neighbours that carry overlays, since runAt only
                    // requires plain pieces.
                    if (free(a) && free(o) && a.type != o.type
                            && (runAt(model, o.posX, o.posY, a.type, a) || runAt(model, a.posX, a.posY, o.type, o))) {
                        return new GameElement[] {a, o};
                    }
                }
            }
        }
        return null;
    }

    static boolean free(GameElement e) {
        // A plain piece with no lock, frost, ice or covering, so a chosen pair carries no overlay.
        return plain(e) && e.lock == null && e.frost == null && e.ice == null && e.covering == null;
    }

    /** The last move made, the level ends: won, or out of moves with the offer of more. */
    static void endsWithAResult(GameScreen screen) {
        LevelState2 model = screen.levelData;
        settle(screen);
        // With one move left, the next accepted swap is the level's last.
        model.grid.moves = 1;
        GameElement[] pair = freeSwap(model);
        touch(pair[0]);
        touch(pair[1]);
        // Plays one second at a time for up to 30 seconds, until the level finishes or the supply
        // dialog appears; either outcome passes.
        for (int i = 0; i < 30 && !model.isFinished && dialog(screen, game.dialog.SupplyDialog.class) == null; i++) {
            BoardPlayTest.play(screen, 1f);
        }
        assertTrue(model.isFinished || dialog(screen, game.dialog.SupplyDialog.class) != null);
    }

    /**
     * Once the board is still, arranges a run of the type on the cells and swaps the piece at from
     * onto to, which completes it; returns when the run has gone, before the cascades that follow.
     */
    static void matchOn(GameScreen screen, ElementType type, int[][] run, int[] from, int[] to) {
        LevelState2 model = screen.levelData;
        settle(screen);
        arrange(model, type, run);
        // to gets a type other than the run's (eleD, or eleC when the run is eleD), so the swapped
        // pieces always differ. Example: the run (6,1),(7,1) with from (8,0) and to (8,1) becomes
        // the row (6,1),(7,1),(8,1).
        at(model, to[0], to[1]).type = type == ElementType.eleD ? ElementType.eleC : ElementType.eleD;
        at(model, from[0], from[1]).type = type;
        touch(at(model, from[0], from[1]));
        touch(at(model, to[0], to[1]));
        BoardPlayTest.play(screen, 0.8f);
    }

    @Test
    public void portalsCarryPiecesOverGapsAndDiagonalFeedersFillBelowBlanks() {
        GameScreen screen = started(6);
        LevelState2 model = screen.levelData;
        // (8,3) ends the portal from (8,5) and starts the one to (8,1): it shows both markers.
        app.board.SlotMap portals = screen.mainGroup.dropPortalLayer;
        // The layer keys each start marker by "x,y" and each end marker by "x,y,end".
        assertNotNull(portals.actorMap.get("8,3"));
        assertNotNull(portals.actorMap.get("8,3,end"));
        // Lowering maxY to 3 hides the end marker on row 3 and the start on row 5; restoring it to
        // height shows the row-3 start again, so each refresh makes visibility follow maxY.
        model.maxY = 3;
        screen.mainGroup.refreshDropPortalVisibility();
        assertFalse(((com.badlogic.gdx.scenes.scene2d.Actor) portals.actorMap.get("8,3,end")).isVisible());
        assertFalse(((com.badlogic.gdx.scenes.scene2d.Actor) portals.actorMap.get("8,5")).isVisible());
        model.maxY = model.height;
        screen.mainGroup.refreshDropPortalVisibility();
        assertTrue(((com.badlogic.gdx.scenes.scene2d.Actor) portals.actorMap.get("8,3")).isVisible());

        GameElement over = at(model, 8, 3);
        GameElement top = at(model, 8, 5);
        matchOn(screen, ElementType.eleE, new int[][] {{6, 1}, {7, 1}}, new int[] {8, 0}, new int[] {8, 1});
        // Clearing (8,1) must pull the piece from (8,3) through its portal into (8,1), and the one
        // from (8,5) into (8,3); both are checked by identity.
        assertSame(over, at(model, 8, 1));
        assertSame(top, at(model, 8, 3));

        // Column 0 has blanks above (0,3): it is fed diagonally from column 1.
        GameElement cleared = at(model, 0, 3);
        // The run is the column (0,1) to (0,3); afterwards rows 0 to 3 of column 0 must all be
        // filled, with a new piece at (0,3).
        matchOn(screen, ElementType.eleE, new int[][] {{0, 3}, {0, 2}}, new int[] {1, 1}, new int[] {0, 1});
        for (int y = 0; y <= 3; y++) assertNotNull(at(model, 0, y));
        assertNotSame(cleared, at(model, 0, 3));
        endsWithAResult(screen);
    }

    static int count(LevelState2 model, Class<?> type) {
        int n = 0;
        for (Object o : model.cells.values()) {
            // isInstance counts subclasses too and never counts a null cell.
            if (type.isInstance(o)) n++;
        }
        return n;
    }

    @Test
    public void hardDropBarrierBreaksBesideAMatchAndSeededStartsDropNewBarriersAndMagics() {
        GameScreen screen = started(6);
        LevelState2 model = screen.levelData;
        GameElement barrier = at(model, 4, 5);
        assertTrue(barrier instanceof app.barrier.HardDropBarrier);
        // The row (3,4),(4,4),(5,4) passes beside the barrier at (4,5), which must then be gone
        // from the board.
        matchOn(screen, ElementType.eleE, new int[][] {{3, 4}, {4, 4}}, new int[] {5, 3}, new int[] {5, 4});
        assertFalse(model.cells.containsValue(barrier));
        // The start over column 3 seeds hard-drop barriers: it drops one while fewer than the minimum are on the board.
        assertEquals(1, count(model, app.barrier.HardDropBarrier.class));

        // The start over column 6 seeds line magics, here at every spawn.
        model.levelData.getMagicSpawnData().put(MagicType.horizontal.code, new Integer[] {1, 1});
        // The column run (6,1) to (6,3) empties three cells of column 6, which refill from that
        // start; with the horizontal entry set as above, at least three of the column's pieces
        // must then be horizontal magics.
        matchOn(screen, ElementType.eleE, new int[][] {{6, 2}, {6, 1}}, new int[] {7, 3}, new int[] {6, 3});
        int magics = 0;
        for (int y = 0; y < model.height; y++) {
            GameElement e = at(model, 6, y);
            if (e.getMagic() != null && e.getMagic().getMagicType() == MagicType.horizontal) magics++;
        }
        assertTrue(magics >= 3);
    }

    @Test
    public void locksFrozenIceAndCoveringsBreakOrCountDownUnderMatches() {
        GameScreen screen = started(9);
        LevelState2 model = screen.levelData;
        // Two locked pieces make a run with the piece swapped in: they lose their locks and stay.
        // Only the free piece hits its neighbours: the frozen piece under it counts down, the covering beside it breaks.
        GameElement locked = at(model, 0, 1);
        assertNotNull(locked.lock);
        matchOn(screen, ElementType.eleE, new int[][] {{0, 1}, {1, 1}}, new int[] {2, 2}, new int[] {2, 1});
        assertSame(locked, at(model, 0, 1));
        assertNull(locked.lock);
        assertNull(at(model, 1, 1).lock);
        assertEquals(1, at(model, 0, 0).frost.counter);
        assertEquals(2, at(model, 1, 0).frost.counter);
        assertEquals(2, at(model, 2, 0).frost.counter);
        assertNull(at(model, 3, 1).covering);
        // Now free, the two make a run again and hit the frozen pieces under them.
        matchOn(screen, ElementType.eleD, new int[][] {{0, 1}, {1, 1}}, new int[] {2, 2}, new int[] {2, 1});
        assertNull(at(model, 0, 0).frost);
        assertTrue(at(model, 1, 0).frost == null || at(model, 1, 0).frost.counter < 2);

        // A run in column 4 hits the covering beside it and the ice under it, each by one; on a
        // board of its own, as the cascades above may have reached them.
        screen = started(9);
        model = screen.levelData;
        // (5,3) holds a vertical magic on this level (the next test checks it). arrange never
        // repaints it because it is not plain, so it is set to eleA here so it cannot join the
        // eleE run beside it.
        at(model, 5, 3).type = ElementType.eleA;
        int covered = at(model, 5, 1).covering.counter;
        int iced = at(model, 4, 0).ice.counter;
        matchOn(screen, ElementType.eleE, new int[][] {{4, 1}, {4, 2}}, new int[] {3, 3}, new int[] {4, 3});
        // A removed overlay reads as 0, so an overlay that started at 1 and was taken away still
        // passes.
        assertEquals(covered - 1, at(model, 5, 1).covering == null ? 0 : at(model, 5, 1).covering.counter);
        assertEquals(iced - 1, at(model, 4, 0).ice == null ? 0 : at(model, 4, 0).ice.counter);
        endsWithAResult(screen);
    }

    @Test
    public void magicsFromTheLayerFireTheirLineThroughOverlays() {
        GameScreen screen = started(9);
        LevelState2 model = screen.levelData;
        assertEquals(MagicType.horizontal, at(model, 1, 7).getMagic().getMagicType());
        assertEquals(MagicType.cross, at(model, 3, 7).getMagic().getMagicType());
        GameElement vertical = at(model, 5, 3);
        assertEquals(MagicType.vertical, vertical.getMagic().getMagicType());
        // The row (3,3),(4,3),(5,3) includes the vertical magic at (5,3), so that magic fires down
        // column 5.
        matchOn(screen, ElementType.eleE, new int[][] {{4, 3}, {5, 3}}, new int[] {3, 2}, new int[] {3, 3});
        // The line reaches the bottom: the covering and the ice on its way count down.
        assertEquals(1, at(model, 5, 1).covering.counter);
        assertEquals(2, at(model, 5, 0).ice.counter);
        // At least 9 * 20 = 180 points, the line's pieces at 20 each.
        assertTrue(model.grid.score >= 9 * 20);
    }

    @Test
    public void aPooledPieceComesBackWithoutTheOverlaysOfItsLastUse() {
        GameScreen screen = open(9);
        app.barrier.MagicElement iced = (app.barrier.MagicElement) at(screen.levelData, 4, 0);
        assertNotNull(iced.ice);
        // A forced blast (clear bomb, lightning) takes a piece with its ice and frees it to the pool.
        com.badlogic.gdx.utils.Pools.free(iced);
        // Pools.obtain hands back the instance freed just before, and it must come back without
        // its ice.
        GameElement reused = (GameElement) com.badlogic.gdx.utils.Pools.obtain(app.barrier.MagicElement.class);
        assertSame(iced, reused);
        assertNull(reused.ice);
    }


    @Test
    public void bigBombAndClearBombBlocksChainAndGoWholeWhenHit() {
        GameScreen screen = started(11);
        LevelState2 model = screen.levelData;
        app.barrier.SpecialElement bomb = (app.barrier.SpecialElement) at(model, 1, 6);
        // The block's head at (1,6) is ready and lists three chained cells, and the chained field
        // of (2,7) points back to it.
        assertTrue(bomb.ready);
        assertEquals(3, bomb.chainList.size);
        assertSame(bomb, ((app.barrier.SpecialElement) at(model, 2, 7)).chained);
        // A run beside one cell of the big bomb takes the whole block.
        matchOn(screen, ElementType.eleE, new int[][] {{0, 6}, {0, 7}}, new int[] {1, 8}, new int[] {0, 8});
        settle(screen);
        assertEquals(0, count(model, app.barrier.SpecialElement.class));
        assertTrue(model.inputEnabled);

        // Each hit charges the clear bomb; charged full, it clears the board and leaves.
        app.barrier.LinkedElement clear = (app.barrier.LinkedElement) at(model, 6, 6);
        assertTrue(clear.ready);
        int charge = clear.chainCount;
        matchOn(screen, ElementType.eleE, new int[][] {{8, 6}, {8, 7}}, new int[] {7, 8}, new int[] {8, 8});
        assertTrue(clear.chainCount > charge);
        // Starting from 7, the next hit must bring chainCount to exactly 8.
        clear.chainCount = 7;
        matchOn(screen, ElementType.eleE, new int[][] {{8, 6}, {8, 7}}, new int[] {7, 8}, new int[] {8, 8});
        assertEquals(8, clear.chainCount);
        settle(screen);
        // If the charged bomb is still on the board after settling, one more free swap and 3 s of
        // play give it the chance to go before the final count.
        if (count(model, app.barrier.LinkedElement.class) > 0) {
            GameElement[] pair = freeSwap(model);
            touch(pair[0]);
            touch(pair[1]);
            BoardPlayTest.play(screen, 3f);
        }
        assertEquals(0, count(model, app.barrier.LinkedElement.class));
    }

    /**
     * The timeout turns a placing loop that never ends into a failure instead of a hung run.
     */
    @Test(timeout = 20000)
    public void blockPlacingEndsWhenACellStartsNoWholeBlock() {
        GameScreen screen = started(11);
        LevelState2 model = screen.levelData;
        // A lone big-bomb cell beside the whole block: it joins no chain, and placing ends.
        app.barrier.SpecialElement lone = new app.barrier.SpecialElement(4, 8, ElementType.bigBomb, screen.mainGroup);
        model.putCell(4, 8, lone);
        match3.board.MatchFinder finder = new match3.board.MatchFinder();
        finder.board = model;
        finder.placeSpecialPiece(app.barrier.SpecialElement.class);
        assertFalse(lone.ready);
        assertNull(lone.chained);
        assertTrue(((app.barrier.SpecialElement) at(model, 1, 6)).ready);
    }

    @Test
    public void sameClearsTheColourItIsSwappedWithAndGoldBreaksBesideAMatch() {
        GameScreen screen = started(11);
        LevelState2 model = screen.levelData;
        GameElement same = at(model, 4, 6);
        assertEquals(ElementType.same, same.type);
        GameElement gold = at(model, 1, 2);
        assertEquals(ElementType.gold, gold.type);
        // The column run (0,1) to (0,3) passes beside the gold piece at (1,2), which must be gone.
        matchOn(screen, ElementType.eleE, new int[][] {{0, 1}, {0, 2}}, new int[] {1, 3}, new int[] {0, 3});
        assertFalse(model.cells.containsValue(gold));

        settle(screen);
        // Counts the pieces of (4,5)'s colour before swapping same with it; clearing them all must
        // add at least 20 points each, so 12 pieces would add at least 240.
        ElementType colour = at(model, 4, 5).type;
        int pieces = 0;
        for (Object o : model.cells.values()) {
            if (((GameElement) o).type == colour) pieces++;
        }
        int score = model.grid.score;
        touch(same);
        touch(at(model, 4, 5));
        settle(screen);
        assertFalse(model.cells.containsValue(same));
        assertTrue(model.grid.score >= score + pieces * 20);
        endsWithAResult(screen);
    }

    @Test
    public void barriersAndLayerBarriersCountDownBesideMatchesAndGoAtTheLast() {
        GameScreen screen = started(10);
        LevelState2 model = screen.levelData;
        assertEquals(3, ((app.barrier.BarrierElement) at(model, 0, 0)).turnsLeft);
        assertEquals(2, ((app.barrier.LayerBarrier) at(model, 2, 1)).stage);
        // The swap from (1,3) makes the column run (1,0) to (1,2); column 0 holds the counting
        // barriers and column 2 the layer barriers beside it. (0,0) goes from 3 to 2, (0,1) is
        // left at 1 and (0,2) is no longer a barrier; (2,1) drops below stage 2 and (2,2) is gone.
        matchOn(screen, ElementType.eleE, new int[][] {{1, 0}, {1, 1}}, new int[] {1, 3}, new int[] {1, 2});
        assertEquals(2, ((app.barrier.BarrierElement) at(model, 0, 0)).turnsLeft);
        assertEquals(1, ((app.barrier.BarrierElement) at(model, 0, 1)).turnsLeft);
        assertFalse(at(model, 0, 2) instanceof app.barrier.BarrierElement);
        assertEquals(2, ((app.barrier.LayerBarrier) at(model, 2, 0)).stage);
        assertTrue(((app.barrier.LayerBarrier) at(model, 2, 1)).stage < 2);
        assertFalse(at(model, 2, 2) instanceof app.barrier.LayerBarrier);
        endsWithAResult(screen);
    }

    @Test
    public void unionGroupGoesWholeAndAddFiveMovesGivesFiveMovesOnce() {
        GameScreen screen = started(10);
        LevelState2 model = screen.levelData;
        app.barrier.AddFiveMovesElement add5 = (app.barrier.AddFiveMovesElement) at(model, 4, 3);
        assertEquals(2, add5.turnsLeft);
        GameElement unionB = at(model, 4, 0);
        // The run hits the group's first barrier (one hit left) and its second (two left): both go.
        matchOn(screen, ElementType.eleE, new int[][] {{3, 1}, {3, 2}}, new int[] {2, 3}, new int[] {3, 3});
        settle(screen);
        assertEquals(1, count(model, app.barrier.UnionBarrier.class));
        assertSame(unionB, at(model, 4, 0));
        // The add-five-moves piece is hit twice, by the run and by the group beside it: it goes
        // and gives five moves, once.
        assertFalse(model.cells.containsValue(add5));
        // Level 10 starts with 30 moves (the fence test reads that), so the swap leaves 29 and the
        // single award of five makes 34; a second award would make 39.
        assertEquals(29 + 5, model.grid.moves);
        endsWithAResult(screen);
    }

    @Test
    public void bombBarriersFireTheirMagicAndLinkedBarriersStand() {
        GameScreen screen = started(10);
        LevelState2 model = screen.levelData;
        GameElement linked = at(model, 8, 1);
        int score = model.grid.score;
        // The column run (7,0) to (7,2) reaches the bomb barriers. After settling, none of the
        // four bomb kinds may remain, and the score must rise by at least 15 * 20 = 300.
        matchOn(screen, ElementType.eleE, new int[][] {{7, 0}, {7, 1}}, new int[] {7, 3}, new int[] {7, 2});
        settle(screen);
        assertEquals(0, count(model, app.barrier.BombBarrier.class));
        assertEquals(0, count(model, app.barrier.CrushBarrier.class));
        assertEquals(0, count(model, app.barrier.BombBarrier2.class));
        assertEquals(0, count(model, app.barrier.SmallCrossBarrier.class));
        // The lines and blasts clear far more than the run.
        assertTrue(model.grid.score >= score + 15 * 20);
        // The linked barrier must still be the same object in (8,1).
        assertSame(linked, at(model, 8, 1));
    }

    @Test
    public void fencesRefuseSwapsAcrossThemAndBreakBesideMatches() {
        GameScreen screen = started(10);
        LevelState2 model = screen.levelData;
        GameElement left = at(model, 2, 5);
        // Tapping (2,5) and then (3,5) tries a swap across a fence. After 1 s the piece must still
        // be at (2,5), none of the 30 moves spent, and both fences still listed.
        touch(left);
        touch(at(model, 3, 5));
        BoardPlayTest.play(screen, 1f);
        assertSame(left, at(model, 2, 5));
        assertEquals(30, model.grid.moves);
        assertEquals(2, model.fenceList.size());
        // The run passes the breakable fence on top of (1,3).
        matchOn(screen, ElementType.eleE, new int[][] {{0, 4}, {1, 4}}, new int[] {2, 5}, new int[] {2, 4});
        // The row (0,4),(1,4),(2,4) leaves one fence of the two.
        assertEquals(1, model.fenceList.size());
    }

}
