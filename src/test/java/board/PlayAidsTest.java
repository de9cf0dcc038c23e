/*
 * Exercises what helps the player: each booster in the panel, the idle hint, the reshuffle of a
 * board with no move, and the tutorial of levels 1 to 3. tapSlot fires a touch straight at a panel
 * slot. settle steps the stage until the model is playing, takes input, and has no swap or drop
 * pending. Booster stock lives in PlayerProfile settings under each type's code, so tests that
 * write it affect later reads of the same profile.
 */
package board;

import static board.BoardPlayTest.at;
import static board.BoardPlayTest.open;
import static board.BoardPlayTest.plain;
import static board.BoardPlayTest.swap;
import static board.BoardPlayTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoosterList;
import app.data.PlayerProfile;
import com.fenvabex.match3.help.HelpContainer;
import game.dialog.HelpDialog;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.screens.GameScreen;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import testutil.UiTest;

/** What helps the player on the board: boosters, the idle hint, the reshuffle and the tutorial. */
public class PlayAidsTest extends UiTest {

    /** Taps a slot of the booster panel, as its own listener takes the touch. */
    static void tapSlot(GameScreen screen, BoosterType type) {
        // The slot is looked up by booster type and fires a touchDown event with the stage set, so
        // the slot's own listeners take it without hit-testing on the stage.
        BoosterList.BoosterItem slot = (BoosterList.BoosterItem) screen.bottomGroup.itemsByType.get(type);
        InputEvent down = new InputEvent();
        down.setType(InputEvent.Type.touchDown);
        down.setStage(screen.stage);
        slot.fire(down);
    }

    /** Plays until the board has settled and takes taps again. */
    static void settle(GameScreen screen) {
        LevelState2 model = screen.levelData;
        BoardPlayTest.play(screen, 1f);
        // The board counts as settled when it is playing, takes input, is not swapping, and has no
        // queued swaps or drops. The loop gives up after 30 more seconds.
        for (int i = 0; i < 30 && !(model.playing && model.inputEnabled && !model.swapping && model.swaps.isEmpty() && model.dropElements.isEmpty()); i++) {
            BoardPlayTest.play(screen, 1f);
        }
    }

    static int boosters(BoosterType type) {
        return PlayerProfile.getInstance().gameSettings.getInteger(type.code);
    }

    @Test
    public void anArmedBoosterClearsWhereItIsTappedAndIsUsedUp() {
        // Every booster is stocked at 2, so one use must leave exactly 1.
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 12, true);
        for (BoosterType type : BoosterType.values()) {
            PlayerProfile.getInstance().gameSettings.putInteger(type.code, 2, true);
        }
        GameScreen screen = open(1);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        BoosterType[] types = BoosterType.values();
        for (int i = 0; i < types.length; i++) {
            tapSlot(screen, types[i]);
            assertSame(screen.bottomGroup.itemsByType.get(types[i]), screen.bottomGroup.selected);
            // removeOne takes the piece, cross its row and column, bomb the cells around it.
            List<GameElement> hit = new ArrayList<>();
            for (int x = 0; x < model.width; x++) {
                for (int y = 0; y < model.height; y++) {
                    int dx = Math.abs(x - 4), dy = Math.abs(y - 4);
                    // The index i follows BoosterType.values() order. 0 hits only (4,4), since
                    // dx+dy must be 0. 1 hits the cross, where dx*dy is 0 on row 4 or column 4.
                    // Any other index hits the 3×3 square, with both gaps at most 1. For example,
                    // (4,6) is in the cross but not in the square.
                    boolean in = i == 0 ? dx + dy == 0 : i == 1 ? dx * dy == 0 : Math.max(dx, dy) <= 1;
                    // Empty cells are skipped, so the expected set holds only pieces that exist.
                    if (in && at(model, x, y) != null) hit.add(at(model, x, y));
                }
            }
            int score = model.grid.score;
            touch(at(model, 4, 4));
            // The pieces it hits go off together, once each.
            assertEquals(1, model.swaps.size());
            List<GameElement> flat = ((ExplodeInformation) model.swaps.get(0)).currMatchElementsInFlat;
            assertEquals(hit.size(), flat.size());
            assertTrue(flat.containsAll(hit));
            BoardPlayTest.play(screen, 1f);
            // Each hit piece scores 20, so a 3×3 square of nine pieces adds 180.
            assertEquals(20 * hit.size(), model.grid.score - score);
            settle(screen);
            assertEquals(1, boosters(types[i]));
            // Once used, the booster is no longer armed and the board takes taps again.
            assertNull(screen.bottomGroup.selected);
            assertTrue(model.inputEnabled);
        }
    }

    /** Whether a piece of the board pulses as the hint makes it. */
    static boolean hinted(LevelState2 model) {
        for (Object o : model.cells.values()) {
            // The hint pulses pieces by scaling them. Anything above 1.01 counts, which leaves
            // room for float error at rest.
            if (o != null && ((GameElement) o).getScaleX() > 1.01f) return true;
        }
        return false;
    }

    @Test
    public void theHintShowsAfterIdlingAndAMoveEndsIt() {
        GameScreen screen = open(1);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        for (int move = 0; move < 2; move++) {
            swap(model);
            settle(screen);
            // Just moved: no hint, though the last one is long past.
            model.lastHintTime = 0;
            BoardPlayTest.play(screen, 0.5f);
            assertFalse(hinted(model));
            assertEquals(0, model.lastHintTime);
            // Idle for the hint's time: the pieces of a move pulse.
            model.lastInputTime -= 4000;
            BoardPlayTest.play(screen, 0.2f);
            assertTrue(model.lastHintTime > 0);
            assertTrue(hinted(model));
        }
    }

    /** The number of moves that the board offers the player. */
    static int moves(LevelState2 model) {
        // Each connected group the resolver finds over the board's bounds is counted as one
        // available move.
        return model.comboResolver.collectConnectedGroups(model.cells, model.minX, model.maxX, model.minY, model.maxY).size();
    }

    @Test
    public void aBoardWithNoMoveLeftIsReshuffled() {
        GameScreen screen = open(1);
        BoardPlayTest.play(screen, 3f);
        LevelState2 model = screen.levelData;
        // Seven kinds, no two alike side by side or two apart in a line: no swap lines up three.
        ElementType[] kinds = {ElementType.eleA, ElementType.eleB, ElementType.eleC, ElementType.eleD,
            ElementType.eleE, ElementType.eleF, ElementType.eleG};
        java.util.Map<GameElement, ElementType> pieces = new java.util.HashMap<>();
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            // (x + 3y) mod 7 makes horizontal neighbours differ by 1 and 2 and vertical ones by 3
            // and 6, so no two nearby pieces match. For example, (0,0) is eleA, (1,0) is eleB and
            // (0,1) is eleD.
            if (plain(e)) e.type = kinds[(e.posX + 3 * e.posY) % 7];
            // Every piece is recorded with its type, special pieces included, to prove the
            // reshuffle keeps the same set of pieces.
            if (e != null) pieces.put(e, e.type);
        }
        assertEquals(0, moves(model));
        // Calling the drop-finished handler directly makes the controller run the no-move check
        // that follows a drop.
        screen.mainGroup.inputController.onDropFinished();
        settle(screen);
        assertTrue(moves(model) > 0);
        // The round that the reshuffle held goes on, and the board takes moves again.
        assertFalse(model.isPaused);
        assertTrue(model.playing);
        // The arrangement that was found to have a move is the one on the board.
        java.util.Map<GridPoint2, GameElement> tried = screen.mainGroup.matchController.movedElements;
        for (GridPoint2 cell : tried.keySet()) {
            assertEquals(tried.get(cell).type, at(model, cell.x, cell.y).type);
        }
        // The same pieces, each in the cell that it says it stands in.
        assertEquals(pieces.size(), model.cells.values().stream().filter(java.util.Objects::nonNull).count());
        for (GameElement e : pieces.keySet()) {
            assertSame(e, at(model, e.posX, e.posY));
            assertEquals(pieces.get(e), e.type);
            // Each actor must be drawn at its cell's x position, 76 pixels per column.
            assertEquals(e.posX * 76f, e.getX(), 0.01f);
        }
    }

    /** The level's tutorial, as it comes once the player has read the level's help dialog. */
    static HelpContainer tutorial(GameScreen screen) {
        BoardPlayTest.play(screen, 3f);
        // Accepting the level's help dialog is what brings up the tutorial.
        click(BoardPlayTest.dialog(screen, HelpDialog.class).okButton);
        BoardPlayTest.play(screen, 1f);
        return screen.levelData.helpContainer;
    }

    @Test
    public void theTutorialTakesOnlyItsMoveAndGoesOnceItIsMade() {
        GameScreen screen = open(1);
        HelpContainer tutorial = tutorial(screen);
        LevelState2 model = screen.levelData;
        assertSame(screen.stage.getRoot(), tutorial.getParent());
        assertTrue(tutorial.isShowing());
        assertEquals(java.util.Arrays.asList(new GridPoint2(3, 1), new GridPoint2(3, 0)), model.helpPositions);
        // A tap outside the tutorial's cells selects nothing.
        touch(at(model, 5, 5));
        assertNull(model.selectedElement);
        touch(at(model, 3, 1));
        touch(at(model, 3, 0));
        settle(screen);
        // The tutorial's move costs one move like any other, and a second swap afterwards costs
        // one more, so play goes on once the tutorial is gone.
        assertEquals(19, model.grid.moves);
        assertNull(model.helpContainer);
        assertNull(model.helpPositions);
        assertNull(tutorial.getParent());
        swap(model);
        settle(screen);
        assertEquals(18, model.grid.moves);
    }

    @Test
    public void aTutorialStepWithNoCoveredCellsShowsItsFingerOverTheBoard() {
        GameScreen screen = open(2);
        HelpContainer tutorial = tutorial(screen);
        assertTrue(tutorial.isShowing());
        com.badlogic.gdx.scenes.scene2d.Actor finger = tutorial.findActor("finger");
        // The finger's parent is offset by 360 minus half the board's width in pixels (38 is half
        // of 76). A 9-wide board gives 360 - 342 = 18.
        assertEquals(360f - screen.levelData.width * 38f, finger.getParent().getX(), 0.01f);
    }

    @Test
    public void theTutorialsOfLevelsTwoAndThreeMakeTheirLineOnTheBoardAsDealt() {
        for (int level = 2; level <= 3; level++) {
            GameScreen screen = open(level);
            tutorial(screen);
            LevelState2 model = screen.levelData;
            int moves = model.grid.moves;
            // The positions are copied because the model drops helpPositions once the tutorial's
            // move is made.
            List<GridPoint2> cells = new ArrayList<>(model.helpPositions);
            touch(at(model, cells.get(0).x, cells.get(0).y));
            touch(at(model, cells.get(1).x, cells.get(1).y));
            settle(screen);
            assertEquals(moves - 1, model.grid.moves);
            assertNull(model.helpContainer);
        }
    }
}
