/*
 * Tests special pieces on level 1, started through ElementFamiliesTest.started: line, grid,
 * helper, colour and Super specials alone and in combos. magic and place put a special on a cell.
 * rowOfThree sets up a match, and swapAndSettle taps the pair and steps the stage in 0.1-second
 * frames until the board is quiet. swapAndSettle returns every piece found in the model's finished
 * explode informations and gathers helper targets into the static helped set. Each test compares
 * that result with cells built by cells, row, column, lines or square.
 */
package board;

import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.screens.GameScreen;
import game.dialog.SuccessDialog;
import org.junit.Test;
import testutil.UiTest;

import java.util.HashSet;
import java.util.Set;

import static board.BoardPlayTest.arrange;
import static board.BoardPlayTest.at;
import static board.BoardPlayTest.dialog;
import static board.BoardPlayTest.swap;
import static board.BoardPlayTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SpecialsTest extends UiTest {

    /** Gives the cell's piece the magic. */
    static GameElement magic(LevelState2 model, int x, int y, MagicType type) {
        GameElement e = at(model, x, y);
        // MagicFactory builds the special, which replaces any the piece already had.
        e.setMagic(MagicFactory.createMagic(type));
        return e;
    }

    /** The pieces the flying helpers chose as targets during the last swapAndSettle. */
    static final Set<GameElement> helped = new HashSet<>();

    /** Puts a piece of the code on the cell, as the board builds it. */
    static GameElement place(GameScreen screen, int x, int y, String code) {
        // The element is built from a params map naming its code under elements, the same form the
        // board builder reads.
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("elements", code);
        GameElement e = app.board.element.ElementFactory.createElement(x, y, params, screen.mainGroup);
        // The old piece is taken off its parent and its cell is overwritten. The new piece joins
        // the grid layer before onInit runs.
        at(screen.levelData, x, y).remove();
        screen.levelData.putCell(x, y, e);
        screen.mainGroup.gridLayer.addElement(e);
        e.onInit();
        return e;
    }

    /** Taps the two pieces, plays until the board is quiet, and returns every piece that exploded. */
    static Set<GameElement> swapAndSettle(GameScreen screen, GameElement a, GameElement b) {
        LevelState2 model = screen.levelData;
        helped.clear();
        touch(a);
        touch(b);
        // At most 600 frames of 0.1 seconds, which is 60 seconds. The first 20 frames always run
        // so the swap gets going. After that the loop stops once no swaps or drops are pending and
        // the model is playing.
        for (int i = 0; i < 600 && (i < 20 || !model.swaps.isEmpty() || !model.dropElements.isEmpty() || !model.playing); i++) {
            play(screen.stage, 0.1f);
            // crushTargets is sampled every frame, since the helpers' targets are held there only
            // while they fly.
            if (model.crushTargets != null) {
                for (Object target : model.crushTargets.values()) helped.add((GameElement) target);
            }
        }
        Set<GameElement> exploded = new HashSet<>();
        // The union is taken over all finished infos on the model, so a single piece is counted
        // once even if it went off twice.
        for (Object info : model.finishedInfos) {
            exploded.addAll(((ExplodeInformation) info).oneTimeExplodeElements);
        }
        return exploded;
    }

    /** A row of three of the type at (0..2,y) once (2,y+1) is swapped down onto (2,y). */
    static GameElement[] rowOfThree(LevelState2 model, ElementType type, int y) {
        arrange(model, type, new int[][] {{0, y}, {1, y}, {2, y + 1}});
        // The blocking cell gets a different type: eleD, or eleB when the row itself is eleD.
        at(model, 2, y).type = type == ElementType.eleD ? ElementType.eleB : ElementType.eleD;
        // Returned in tap order: the upper piece first, then the piece it swaps with.
        return new GameElement[] {at(model, 2, y + 1), at(model, 2, y)};
    }

    static Set<GameElement> cells(LevelState2 model, int[][] cells) {
        Set<GameElement> set = new HashSet<>();
        for (int[] c : cells) {
            // at may yield null for a missing piece, so the set can hold null.
            set.add(at(model, c[0], c[1]));
        }
        return set;
    }

    static int[][] row(int y) {
        // The size is fixed at 9 for the 9×9 board of level 1.
        int[][] cells = new int[9][];
        for (int x = 0; x < 9; x++) cells[x] = new int[] {x, y};
        return cells;
    }

    static int[][] column(int x) {
        int[][] cells = new int[9][];
        for (int y = 0; y < 9; y++) cells[y] = new int[] {x, y};
        return cells;
    }

    @Test
    public void bonusRoundWithMovesLeftEndsWon() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        for (com.fenvabex.match3.core.entity.TargetPair target : model.grid.targets) {
            // With every target met, the next swap ends the level and moves still left go to the
            // bonus round.
            target.progress = target.targetCount;
        }
        model.grid.moves = 6;
        swap(model);
        for (int i = 0; i < 60 && dialog(screen, SuccessDialog.class) == null; i++) {
            play(screen.stage, 1f);
        }
        assertNotNull(dialog(screen, SuccessDialog.class));
        assertEquals(0, model.grid.moves);
        // Six moves minus the swap leaves five, and the bonus must score at least 10000 for each
        // of them.
        assertTrue(model.grid.score >= 5 * 10000);
    }

    @Test
    public void lineMagicsClearTheirRowAndColumn() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        GameElement[] pair = rowOfThree(model, ElementType.eleE, 4);
        magic(model, 0, 4, MagicType.horizontal);
        magic(model, 1, 4, MagicType.vertical);
        Set<GameElement> hit = cells(model, row(4));
        hit.addAll(cells(model, column(1)));
        // pair[1] moves up out of row 4 in the swap, so it is not required to explode.
        hit.remove(pair[1]);
        Set<GameElement> exploded = swapAndSettle(screen, pair[0], pair[1]);
        assertTrue(exploded.containsAll(hit));
    }

    @Test
    public void gridMagicBlastsItsSquareTwice() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        GameElement[] pair = rowOfThree(model, ElementType.eleE, 4);
        GameElement grid = magic(model, 1, 4, MagicType.grid);
        // The cells around (1,4) that keep their pieces through the swap. (2,4) and (2,5) are left
        // out because the swapped pieces trade places there.
        Set<GameElement> square = cells(model, new int[][] {{0, 3}, {1, 3}, {2, 3}, {0, 5}, {1, 5}, {0, 4}});
        Set<GameElement> exploded = swapAndSettle(screen, pair[0], pair[1]);
        assertTrue(exploded.containsAll(square));
        int blasts = 0;
        for (Object info : model.finishedInfos) {
            if (((ExplodeInformation) info).oneTimeExplodeElements.contains(grid)) blasts++;
        }
        // The grid piece shows up in exactly two blasts, and below no onceGrid special is left on
        // the board after its second blast.
        assertEquals(2, blasts);
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            assertTrue(e == null || e.getMagic() == null || e.getMagic().getMagicType() != MagicType.onceGrid);
        }
    }

    /** The plain pieces of the type on the board. */
    static Set<GameElement> ofType(LevelState2 model, ElementType type) {
        Set<GameElement> set = new HashSet<>();
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            if (BoardPlayTest.plain(e) && e.type == type) set.add(e);
        }
        return set;
    }

    static int largestBlast(LevelState2 model) {
        int most = 0;
        for (Object info : model.finishedInfos) {
            most = Math.max(most, ((ExplodeInformation) info).oneTimeExplodeElements.size());
        }
        return most;
    }

    /**
     * A match of three beside the given special on level 1: at least that many helpers flew, each
     * onto a piece that exploded, and none is left. Targets are drawn with an unseeded shuffle,
     * so a cascade may bring in more helpers.
     */
    static void helpersAfterMatch(MagicType magic, String piece, int helpers) {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        // The placed piece sits on (1,5), just above the row matched at y=4. When a magic is
        // given, the special on (1,4) becomes the piece checked instead.
        GameElement placed = piece != null ? place(screen, 1, 5, piece) : null;
        GameElement[] pair = rowOfThree(model, ElementType.eleE, 4);
        if (magic != null) placed = magic(model, 1, 4, magic);
        Set<GameElement> exploded = swapAndSettle(screen, pair[0], pair[1]);
        assertTrue(exploded.contains(placed));
        assertTrue(helped.size() >= helpers);
        assertTrue(exploded.containsAll(helped));
        // Every helper has landed, so no holder is left.
        assertTrue(model.helperHolders.isEmpty());
    }

    @Test
    public void helperMagicFliesOntoATargetAndBlastsIt() {
        helpersAfterMatch(MagicType.help, null, 1);
    }

    @Test
    public void helperProducerHitForTheLastTimeReleasesFourHelpers() {
        helpersAfterMatch(null, "Z38", 4);
    }

    @Test
    public void clearBombChargedFullClearsTheBoard() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        int[][] block = {{3, 4}, {4, 4}, {3, 5}, {4, 5}};
        // Four Z9 pieces fill the 2×2 block at (3..4, 4..5). A MatchFinder bound to this model
        // then places a LinkedElement, whose head on (3,4) is given chainCount 7.
        for (int[] c : block) place(screen, c[0], c[1], "Z9");
        match3.board.MatchFinder finder = new match3.board.MatchFinder();
        finder.board = model;
        finder.placeSpecialPiece(app.barrier.LinkedElement.class);
        app.barrier.LinkedElement head = (app.barrier.LinkedElement) at(model, 3, 4);
        head.chainCount = 7;
        GameElement[] pair = rowOfThree(model, ElementType.eleE, 4);
        Set<GameElement> board = new HashSet<>();
        for (Object o : model.cells.values()) {
            if (BoardPlayTest.plain((GameElement) o)) board.add((GameElement) o);
        }
        // pair[1] moves into row 5 and may be replaced, so it is left out of the pieces that must
        // explode.
        board.remove(pair[1]);
        Set<GameElement> exploded = swapAndSettle(screen, pair[0], pair[1]);
        assertTrue(exploded.contains(head));
        assertTrue(exploded.containsAll(board));
    }

    /** The pieces of the rows and columns through (x,y), each ray reaching the board's edge. */
    static int[][] lines(int[] rows, int[] columns) {
        java.util.List<int[]> cells = new java.util.ArrayList<>();
        // Full rows first, then full columns. Cells where they cross appear twice, which does no
        // harm once cells() puts them in a set.
        for (int y : rows) cells.addAll(java.util.Arrays.asList(row(y)));
        for (int x : columns) cells.addAll(java.util.Arrays.asList(column(x)));
        return cells.toArray(new int[0][]);
    }

    static int[][] square(int x, int y, int radius) {
        java.util.List<int[]> cells = new java.util.ArrayList<>();
        // Covers (2r+1)² cells. square(5,4,2) spans x 3..7 and y 2..6, 25 cells.
        for (int i = x - radius; i <= x + radius; i++) {
            for (int j = y - radius; j <= y + radius; j++) cells.add(new int[] {i, j});
        }
        return cells.toArray(new int[0][]);
    }

    /** Two specials side by side at (4,4) and (5,4), swapped: the pieces the combo was to hit all exploded. */
    static void combo(MagicType first, MagicType second, int[][] hit) {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        GameElement a = magic(model, 4, 4, first);
        GameElement b = magic(model, 5, 4, second);
        Set<GameElement> expected = cells(model, hit);
        // Cells with no piece are dropped. b is dropped because it leaves (5,4), and a is added
        // because the combo must consume it.
        expected.remove(null);
        expected.remove(b);
        expected.add(a);
        Set<GameElement> exploded = swapAndSettle(screen, a, b);
        expected.removeAll(exploded);
        // On failure, the message names the pair of specials and the pieces left standing.
        assertTrue(first + "+" + second + " left " + expected, expected.isEmpty());
    }

    @Test
    public void lineAndGridCombosBlastCrossesAndSquares() {
        // The first special lands on (5,4) and carries the combo.
        combo(MagicType.horizontal, MagicType.vertical, lines(new int[] {4}, new int[] {5}));
        // Vertical with grid must clear three rows and three columns, all centred on (5,4).
        combo(MagicType.vertical, MagicType.grid, lines(new int[] {3, 4, 5}, new int[] {4, 5, 6}));
        combo(MagicType.grid, MagicType.grid, square(5, 4, 2));
    }

    /** Plain pieces on the board, but for the given ones. */
    static Set<GameElement> plainPieces(LevelState2 model, GameElement... but) {
        Set<GameElement> set = new HashSet<>();
        for (Object o : model.cells.values()) {
            if (BoardPlayTest.plain((GameElement) o)) set.add((GameElement) o);
        }
        set.removeAll(java.util.Arrays.asList(but));
        return set;
    }

    @Test
    public void twoColourSpecialsSwappedTogetherClearTheBoard() {
        // The first pass swaps two @1 pieces. The second swaps an @1 with a Super special.
        for (String second : new String[] {"@1", null}) {
            GameScreen screen = ElementFamiliesTest.started(1);
            LevelState2 model = screen.levelData;
            GameElement a = place(screen, 4, 4, "@1");
            GameElement b = second != null ? place(screen, 5, 4, second) : magic(model, 5, 4, MagicType.Super);
            // Taken before the swap: every plain piece but b must explode.
            Set<GameElement> all = plainPieces(model, b);
            Set<GameElement> exploded = swapAndSettle(screen, a, b);
            assertTrue(exploded.contains(a));
            assertTrue(exploded.containsAll(all));
        }
    }

    /**
     * The colour swapped with a Super turns into the Super's own (new pieces, carrying the
     * swapped special if there was one), and that whole colour fires.
     */
    @Test
    public void superTurnsTheSwappedColourIntoItsOwnCarryingItsSpecial() {
        for (MagicType carried : new MagicType[] {null, MagicType.vertical}) {
            GameScreen screen = ElementFamiliesTest.started(1);
            LevelState2 model = screen.levelData;
            GameElement sup = magic(model, 4, 4, MagicType.Super);
            sup.type = ElementType.eleA;
            GameElement piece = carried == null ? at(model, 5, 4) : magic(model, 5, 4, carried);
            piece.type = ElementType.eleC;
            Set<GameElement> own = ofType(model, ElementType.eleA);
            // The Super's colour pieces and the swapped colour are counted before the swap. A
            // carried special is not plain, so it adds one. For example, 10 eleA and 9 eleC with a
            // carried special need a blast of at least 20.
            int turned = ofType(model, ElementType.eleC).size() + (carried == null ? 0 : 1);
            Set<GameElement> exploded = swapAndSettle(screen, sup, piece);
            assertTrue(exploded.contains(sup));
            assertTrue(exploded.containsAll(own));
            assertTrue(largestBlast(model) >= own.size() + turned);
        }
    }

    /** Lightning strikes every piece of the colour swapped with a same; a special there is copied onto each. */
    @Test
    public void sameStrikesTheSwappedColourCarryingItsSpecial() {
        for (MagicType carried : new MagicType[] {null, MagicType.horizontal}) {
            GameScreen screen = ElementFamiliesTest.started(1);
            LevelState2 model = screen.levelData;
            GameElement same = place(screen, 4, 4, "@1");
            GameElement piece = carried == null ? at(model, 5, 4) : magic(model, 5, 4, carried);
            // The swapped colour's pieces are collected before the swap changes the board.
            Set<GameElement> colour = ofType(model, piece.type);
            Set<GameElement> exploded = swapAndSettle(screen, same, piece);
            assertTrue(colour.size() > 3);
            assertTrue(exploded.containsAll(colour));
            assertTrue(exploded.contains(same) && exploded.contains(piece));
            // Lines fired from the colour reach past it.
            assertTrue(carried == null || largestBlast(model) > colour.size() + 2);
        }
    }

    /** A same hit by another special, with no colour swapped onto it, strikes the commonest colour. */
    @Test
    public void sameHitByALineStrikesTheCommonestColour() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        GameElement same = place(screen, 6, 4, "@1");
        GameElement[] pair = rowOfThree(model, ElementType.eleE, 4);
        magic(model, 0, 4, MagicType.horizontal);
        Set<GameElement> exploded = swapAndSettle(screen, pair[0], pair[1]);
        assertTrue(exploded.contains(same));
        // More than the row the line blasts: a colour of the 9x9 board.
        assertTrue(largestBlast(model) > 9);
    }

    @Test
    public void helperCombosFlyMoreHelpersOrCarryTheOtherSpecial() {
        GameScreen screen = ElementFamiliesTest.started(1);
        LevelState2 model = screen.levelData;
        GameElement a = magic(model, 4, 4, MagicType.help);
        GameElement b = magic(model, 5, 4, MagicType.help);
        swapAndSettle(screen, a, b);
        // Two helpers swapped together send at least three helpers to targets.
        assertTrue(helped.size() >= 3);
        screen = ElementFamiliesTest.started(1);
        model = screen.levelData;
        a = magic(model, 4, 4, MagicType.help);
        b = magic(model, 5, 4, MagicType.horizontal);
        swapAndSettle(screen, a, b);
        // Where the helper lands, its line blasts the row: at least the 7 pieces of an edge row.
        boolean line = false;
        for (Object info : model.finishedInfos) {
            java.util.List<GameElement> blast = ((ExplodeInformation) info).oneTimeExplodeElements;
            // One blast must contain every helper target and at least seven pieces, the row fired
            // where the helper landed.
            line |= blast.containsAll(helped) && blast.size() >= 7;
        }
        assertTrue(line);
        assertTrue(model.helperHolders.isEmpty());
    }
}
