/*
 * Plays the gold, bring-down and road goals on levels 2, 3 and 4, and the saving coins paid for
 * the first win of level 15. Each test opens a level, lets it start through start, and presets the
 * first target's progress and the moves left so that one scripted match is the final move that
 * completes the goal. matchRow and place edit the board model directly before the swap. assertWon
 * then drives the stage until the success dialog shows. The level-15 test also reads and writes
 * the PlayerProfile singleton's settings, which carry over between its two plays.
 */
package board;

import app.barrier.BringDownGoal;
import app.barrier.MoveStep;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.data.PlayerProfile;
import com.fenvabex.match3.core.entity.MagicMoveData;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.screens.GameScreen;
import game.dialog.FailureDialog;
import game.dialog.SuccessDialog;
import game.dialog.SupplyDialog;
import org.junit.Test;
import testutil.UiTest;

import static board.BoardPlayTest.arrange;
import static board.BoardPlayTest.at;
import static board.BoardPlayTest.dialog;
import static board.BoardPlayTest.open;
import static board.BoardPlayTest.swap;
import static board.BoardPlayTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The gold, bring-down and take-home goals, played on their shipped levels 2, 3 and 4; level 15's saving coins. */
public class GoalTypesTest extends UiTest {

    /**
     * Advances the stage three seconds so the level's opening has played out before any cell is
     * edited, then hands back the model the screen drives.
     */
    static LevelState2 start(GameScreen screen) {
        BoardPlayTest.play(screen, 3f);
        return screen.levelData;
    }

    /** A row of three of type eleE at y made by swapping (x2, y+1) down into (x2, y). */
    static void matchRow(LevelState2 model, int x0, int x1, int x2, int y) {
        // For matchRow(model, 0, 1, 2, 2): eleE goes on (0,2), (1,2) and (2,3), and the swap
        // brings the piece from (2,3) down onto (2,2), completing the row.
        arrange(model, ElementType.eleE, new int[][] {{x0, y}, {x1, y}, {x2, y + 1}});
        // The cell inside the row gets a type other than eleE, so no run of three exists until the
        // swap is made.
        at(model, x2, y).type = ElementType.eleD;
        // Tapping the upper piece and then its lower neighbour asks for the swap, in the same
        // order a player would make it.
        touch(at(model, x2, y + 1));
        touch(at(model, x2, y));
    }

    /** Plays until the success dialog shows: the goal is reached, and the HUD counted the pieces collected. */
    static void assertWon(GameScreen screen, int collected) {
        // Bounded at 60 one-second steps, so a level that never reaches its goal fails on the
        // asserts below instead of looping forever.
        for (int i = 0; i < 60 && dialog(screen, SuccessDialog.class) == null; i++) {
            BoardPlayTest.play(screen, 1f);
        }
        assertTrue(screen.levelData.isFinished);
        assertNotNull(dialog(screen, SuccessDialog.class));
        TargetPair target = screen.levelData.grid.targets.get(0);
        // Only the first target is checked, because each of these levels has a single goal.
        assertEquals(target.targetCount, target.progress);
        // The HUD counter must equal only the pieces gathered in play, not the preset progress:
        // with gold at 9 of 12 before the move, the target reaches 12 while the HUD shows 3.
        assertEquals(collected, screen.topGroup.goalView.progress);
    }

    @Test
    public void goldNextToMatchesIsCollectedAndTheLastWins() {
        GameScreen screen = open(2);
        LevelState2 model = start(screen);
        TargetPair gold = model.grid.targets.get(0);
        assertEquals("gold", gold.type);
        assertEquals(12, gold.targetCount);
        assertEquals(ElementType.gold, at(model, 0, 1).type);
        // 12 - 3 = 9, so the three golds next to the match are exactly enough, and with one move
        // left this swap is also the last move.
        gold.progress = gold.targetCount - 3;
        model.grid.moves = 1;
        // The row above the three golds at (0..2, 1).
        matchRow(model, 0, 1, 2, 2);
        assertWon(screen, 3);
        // Each gold scores 1000 over a plain piece.
        assertTrue(model.grid.score >= 3000);
        // The collected gold must be gone from its cell, replaced by whatever fell into (0,1).
        assertFalse(at(model, 0, 1).type == ElementType.gold);
    }

    /** Puts the element on (x, y), and the one there on the element's cell. */
    static void place(LevelState2 model, GameElement e, int x, int y) {
        // The displaced piece goes to the element's old cell first, because e.posX and e.posY are
        // overwritten further down. Both the cell map and the actor positions are updated so the
        // model and the drawing agree, at 76 pixels per cell.
        GameElement other = at(model, x, y);
        model.putCell(e.posX, e.posY, other);
        other.posX = e.posX;
        other.posY = e.posY;
        other.setPosition(other.posX * 76f, other.posY * 76f);
        model.putCell(x, y, e);
        e.posX = x;
        e.posY = y;
        e.setPosition(x * 76f, y * 76f);
    }

    @Test
    public void goalFallingOntoAnEndPointLeavesAndTheLastWins() {
        GameScreen screen = open(3);
        LevelState2 model = start(screen);
        TargetPair goal = model.grid.targets.get(0);
        assertEquals("goal", goal.type);
        GameElement pearl = at(model, 4, 8);
        assertTrue(pearl instanceof BringDownGoal);
        // One short of the target, so a single pearl reaching its end point completes the goal.
        goal.progress = goal.targetCount - 1;
        model.grid.moves = 1;
        // Above the end point (4, 0); the match below it lets it fall onto the end point.
        place(model, pearl, 4, 1);
        matchRow(model, 3, 4, 5, 0);
        assertWon(screen, 1);
        // Having no parent shows the pearl was taken off the stage once it left through the end
        // point.
        assertNull(pearl.getParent());
    }

    @Test
    public void bossHitBesideItWalksItsRoadHomeAndWins() {
        GameScreen screen = open(4);
        LevelState2 model = start(screen);
        TargetPair home = model.grid.targets.get(0);
        assertEquals("home", home.type);
        assertEquals(1, home.targetCount);
        MoveStep boss = (MoveStep) at(model, 1, 7);
        assertEquals(ElementType.destination, at(model, 7, 1).type);
        // Its road home is twelve cells: eleven steps are owed already, the hit beside it gives the last.
        boss.steps = 11;
        model.grid.moves = 1;
        // The row below the boss at (1, 7).
        matchRow(model, 0, 1, 2, 6);
        assertWon(screen, 1);
        assertNull(boss.getParent());
    }

    /**
     * The move that the idle hint shows and autoplay makes, when the level offers a line of three
     * of eleE (made by moving the last of the cells given down one) and a five in column 7.
     */
    static MagicMoveData hinted(GameScreen screen, int[][] three) {
        // Two competing moves are set up: the three given cells, and a five in column 7. eleC sits
        // on (7,2), (7,3), (7,5), (7,6) and (6,4), with (7,4) blocked by eleD, so moving (6,4)
        // across into (7,4) lines up five.
        LevelState2 model = screen.levelData;
        arrange(model, ElementType.eleE, three);
        // The cell below the last given cell is blocked with eleD. For {{3,1},{4,1},{5,2}}, that
        // cell is (5,1), so the three exists only once (5,2) moves down.
        at(model, three[2][0], three[2][1] - 1).type = ElementType.eleD;
        arrange(model, ElementType.eleC, new int[][] {{7, 2}, {7, 3}, {7, 5}, {7, 6}, {6, 4}});
        at(model, 7, 4).type = ElementType.eleD;
        // findBestMove searches the whole board within the model's bounds and returns the move
        // with the pieces it would clear.
        return screen.mainGroup.matchFinder.findBestMove(model.cells, model.minX, model.maxX, model.minY, model.maxY);
    }

    @Test
    public void theHintOnGoldAndBringDownLevelsTakesTheMoveThatServesTheGoal() {
        // A row of three between the golds of row 1, whose line special takes the six golds,
        // though the five scores more by its pieces and its special.
        GameScreen screen = open(2);
        // A horizontal line special on (4,1) makes the row of three through (4,1) clear row 1,
        // golds included.
        SpecialsTest.magic(start(screen), 4, 1, MagicType.horizontal);
        // The chosen move's targets include the line piece on (4,1), so the goal move beats the
        // five that scores more.
        assertTrue(hinted(screen, new int[][] {{3, 1}, {4, 1}, {5, 2}}).targets.contains(at(screen.levelData, 4, 1)));
        // A column of three below the pearl, in its way down; the tutorial's row under the pearl
        // may outscore it, and it too clears the pearl's column.
        screen = open(3);
        start(screen);
        // Any target in column 4 counts, since both candidate moves clear the pearl's column.
        assertTrue(hinted(screen, new int[][] {{4, 1}, {4, 2}, {4, 4}}).targets.stream().anyMatch(e -> e.posX == 4));
    }

    @Test
    public void theFirstWinOfLevel15PaysSavingCoinsAndAReplayNone() {
        PlayerProfile profile = PlayerProfile.getInstance();
        // Level 14 is marked passed and the coins are zeroed, so level 15 is the next new level
        // and any coins come from this test.
        profile.gameSettings.putInteger("passLevel", 14, true);
        profile.gameSettings.putInteger("savingCoins", 0, true);
        // Won twice: the second win, of a level passed already, adds none.
        for (int play = 0; play < 2; play++) {
            GameScreen screen = open(15);
            LevelState2 model = start(screen);
            TargetPair pieces = model.grid.targets.get(0);
            // The target's type is the element's code, so this goal collects eleE pieces.
            assertEquals(ElementType.eleE.code, pieces.type);
            pieces.progress = pieces.targetCount - 3;
            model.grid.moves = 1;
            matchRow(model, 0, 1, 2, 4);
            assertWon(screen, 3);
            // The success dialog credits the rewards once its stars have come in.
            BoardPlayTest.play(screen, 3f);
            // The second loop pass must leave both values unchanged: pass level stays 15 and coins
            // stay 500, so a replay pays nothing.
            assertEquals(15, profile.getPassLevel());
            assertEquals(500, profile.getSavingCoins());
        }
    }

    /** The road board has its own flow (LevelActionStage); the gold and bring-down boards lose as level 1 does. */
    @Test
    public void movesRunningOutOnTheRoadBoardOfferSupplyThenFail() {
        GameScreen screen = open(4);
        LevelState2 model = start(screen);
        // With one move left, the swap below spends the last move without reaching the goal.
        model.grid.moves = 1;
        swap(model);
        BoardPlayTest.play(screen, 5f);
        SupplyDialog supply = dialog(screen, SupplyDialog.class);
        assertNotNull(supply);
        // The supply dialog comes before the end, so the level must not be marked finished yet.
        assertFalse(model.isFinished);
        // Running the dialog's callback is the path that leads on to the failure dialog.
        supply.callback.run();
        BoardPlayTest.play(screen, 2f);
        assertNotNull(dialog(screen, FailureDialog.class));
        // The road goal got no progress from the random swap.
        assertEquals(0, model.grid.targets.get(0).progress);
    }
}
