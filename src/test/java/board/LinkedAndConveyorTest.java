/*
 * Checks on level 10 that a match ending on a linked barrier's top removes one of its layers once
 * the explosions are over. The same barrier object stays in its cell with its dirty flag cleared.
 */
package board;

import app.barrier.LinkedBarrier;
import app.board2.LevelState2;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import testutil.UiTest;

import static board.BoardPlayTest.at;
import static org.junit.Assert.*;

public class LinkedAndConveyorTest extends UiTest {

    @Test
    public void aLinkedBarrierHitByAMatchLosesALayerWhenTheExplosionsEnd() {
        GameScreen screen = ElementFamiliesTest.started(10);
        LevelState2 model = screen.levelData;
        LinkedBarrier linked = (LinkedBarrier) at(model, 8, 2);
        assertEquals(3, linked.layer);
        // A run in column 8 ends on the barrier's top.
        ElementFamiliesTest.matchOn(screen, ElementType.eleE, new int[][] {{8, 3}, {8, 4}}, new int[] {7, 5}, new int[] {8, 5});
        // The barrier object itself stays in the cell, with only its layer count reduced from 3 to
        // 2.
        assertSame(linked, at(model, 8, 2));
        assertEquals(2, linked.layer);
        // The dirty flag is clear once the explosions have ended, so no hit is still pending.
        assertFalse(linked.dirty);
    }
}
