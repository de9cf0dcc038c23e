/*
 * Plays board scenarios on level screens. Taps made while a Super sends its copies, or while a
 * cascade runs, must wait until the board settles, leaving every cell full with nothing falling or
 * exploding. Jam tiles landing one after another must produce a single success dialog. The helpers
 * build the board states: noRuns removes any ready-made match, swapIntoRun sets up and taps a swap
 * that completes a run of three, and playUntil and assertQuietAndFull drive frames and check the
 * settled board.
 */
package board;

import app.board2.GameElement;
import app.board2.LevelState2;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.screens.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.dialog.SuccessDialog;
import org.junit.Test;
import testutil.UiTest;

import static board.BoardPlayTest.at;
import static board.BoardPlayTest.dialog;
import static board.BoardPlayTest.open;
import static board.BoardPlayTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BoardFlowTest extends UiTest {

    /** Level 1 as it starts, its board quiet. */
    /** Plays a frame at a time until the condition holds, for at most 5 s. */
    static void playUntil(GameScreen screen, java.util.function.BooleanSupplier condition) {
        // 300 frames of 1/60 s is 5 s; the condition is tested before each frame, so one that
        // already holds plays nothing.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            BoardPlayTest.play(screen, 1f / 60f);
        }
    }

    /** Gives the pieces the types A to E in diagonals, so that no three alike stand in a line. */
    static void noRuns(LevelState2 model) {
        // The type index is (x + 2y) mod 5, which steps by 1 along a row and by 2 along a column,
        // so neighbours in a line never share a type: (0,0) is A, (1,0) B and (0,1) C.
        ElementType[] types = {ElementType.eleA, ElementType.eleB, ElementType.eleC, ElementType.eleD, ElementType.eleE};
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            // Only plain pieces are retyped; any other piece keeps its type.
            if (BoardPlayTest.plain(e)) e.type = types[(e.posX + 2 * e.posY) % 5];
        }
    }

    /**
     * Makes a run of the type on row y of columns 1 and 2 that the piece at (3,y+1) completes when
     * it is swapped down onto (3,y), which takes the other type, and taps the two.
     */
    static void swapIntoRun(LevelState2 model, ElementType type, ElementType other, int y) {
        // With y = 1, cells (1,1), (2,1) and (3,2) take the type and (3,1) takes the other, so
        // swapping (3,2) down completes (1,1) to (3,1) as a run of three.
        for (int[] c : new int[][] {{1, y}, {2, y}, {3, y + 1}}) {
            at(model, c[0], c[1]).type = type;
        }
        at(model, 3, y).type = other;
        // Touching the upper piece and then the one below it asks for the swap.
        touch(at(model, 3, y + 1));
        touch(at(model, 3, y));
    }

    /** Once played out, no piece falls or explodes and every cell holds a piece. */
    static void assertQuietAndFull(GameScreen screen) {
        ElementFamiliesTest.settle(screen);
        LevelState2 model = screen.levelData;
        // Empty swaps and dropElements mean no explosion or fall is still pending.
        assertTrue(model.swaps.isEmpty() && model.dropElements.isEmpty());
        for (Object key : model.cells.keySet()) {
            // Every cell key must map to a piece; the key is named in the message on failure.
            assertNotNull(key.toString(), model.cells.get(key));
        }
    }

    @Test
    public void tapsWaitWhileASuperSendsItsCopies() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        noRuns(model);
        // The Super at (4,6) is swapped with the A piece at (5,6).
        GameElement superPiece = SpecialsTest.magic(model, 4, 6, MagicType.Super);
        at(model, 5, 6).type = ElementType.eleA;
        touch(superPiece);
        touch(at(model, 5, 6));
        // Waits first until copies are in flight, then until all have landed, before tapping the
        // next swap.
        playUntil(screen, () -> !model.superElements.isEmpty());
        // The Super's copies are in flight to the pieces of A; a match below them would make
        // them fall before the copies land.
        playUntil(screen, () -> model.superElements.isEmpty());
        swapIntoRun(model, ElementType.eleE, ElementType.eleD, 1);
        assertQuietAndFull(screen);
    }

    @Test
    public void tapsWaitWhileACascadeRuns() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        // Row 1 goes first; then the run of B above falls onto row 2 and goes in the cascade.
        noRuns(model);
        // Row 3, columns 1 to 3, becomes a run of B.
        for (int x = 1; x <= 3; x++) at(model, x, 3).type = ElementType.eleB;
        // (0,3) would make it a run of four.
        at(model, 0, 3).type = ElementType.eleD;
        swapIntoRun(model, ElementType.eleE, ElementType.eleD, 1);
        // Waits until model.swaps holds an ExplodeInformation flagged auto.
        playUntil(screen, () -> {
            for (Object info : model.swaps) {
                if (((ExplodeInformation) info).auto) return true;
            }
            return false;
        });
        // A further 0.1 s puts the next tap while that run is exploding.
        BoardPlayTest.play(screen, 0.1f);
        // A swap above the cascade, tapped as its run explodes: the pieces fall when it ends.
        swapIntoRun(model, ElementType.eleE, ElementType.eleC, 5);
        assertQuietAndFull(screen);
    }

    /**
     * Counts SuccessDialog actors that are direct children of the stage root.
     */
    static int successDialogs(GameScreen screen) {
        int n = 0;
        for (Actor a : screen.stage.getRoot().getChildren()) {
            if (a instanceof SuccessDialog) n++;
        }
        return n;
    }

    @Test
    public void jamTilesLandingOneAfterAnotherEndTheirDropOnce() {
        GameScreen screen = open(8);
        // Three seconds let level 8's opening settle before the board is changed.
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        for (TargetPair target : model.grid.targets) {
            // Every target is met before the first move is made.
            target.progress = target.targetCount;
        }
        model.grid.moves = 3;
        // The first move fills the board with jam that falls from the seeded starts.
        BoardPlayTest.swap(model);
        // Plays up to 60 s until a success dialog shows.
        for (int i = 0; i < 60 && dialog(screen, SuccessDialog.class) == null; i++) {
            BoardPlayTest.play(screen, 1f);
        }
        // Five more seconds give any second landing time to open another dialog.
        BoardPlayTest.play(screen, 5f);
        // Exactly one success dialog must be on the stage, with no explosion still pending.
        assertEquals(1, successDialogs(screen));
        assertTrue(model.swaps.isEmpty());
    }
}
