/*
 * Tests the role panels of level 9. Matched pieces of a colour fill that colour's panel, and a
 * full panel fires its role once the cascades end. level9 opens the level, puts its goal out of
 * reach and strips overlays from the pieces. The SpecialsTest helpers rowOfThree and swapAndSettle
 * make the matches and play them out. Each test then checks that the role fired once, reset its
 * progress, acted on the board, and left the board playable for the next move.
 */
package board;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.game.roles.ElementARole;
import app.game.roles.RolePanel;
import app.game.roles.SmallCrossRole;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import testutil.UiTest;

import static board.BoardPlayTest.open;
import static board.SpecialsTest.rowOfThree;
import static board.SpecialsTest.swapAndSettle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RolePanelTest extends UiTest {

    /**
     * Counts eleA pieces carrying a horizontal or vertical line special, the pieces role A is
     * expected to add.
     */
    static int linesOfA(LevelState2 model) {
        int n = 0;
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            if (e != null && e.type == ElementType.eleA && e.getMagic() != null
                    && (e.getMagic().getMagicType() == MagicType.horizontal || e.getMagic().getMagicType() == MagicType.vertical)) n++;
        }
        return n;
    }

    /** Level 9's partners: matched A pieces fill A's panel; full, its role puts line pieces of A on the board. */
    @Test
    public void matchesFillAPanelThatFiresItsRoleAndPlayGoesOn() {
        GameScreen screen = level9();
        LevelState2 model = screen.levelData;
        RolePanel panel = (RolePanel) screen.levelInfo.tileMap.get("A");
        assertTrue(panel instanceof ElementARole);
        // Three matched A pieces make the panel full; it fires once the round's cascades end.
        panel.progress = panel.goal - 3;
        int lines = linesOfA(model);
        GameElement[] pair = rowOfThree(model, ElementType.eleA, 6);
        swapAndSettle(screen, pair[0], pair[1]);
        // The magic counter records one firing of role A.
        assertEquals(Integer.valueOf(1), model.magicCounter.targetCounts.get("A"));
        // After firing, the panel's progress is below its goal again.
        assertTrue(panel.progress < panel.goal);
        // At least two more A line pieces must be on the board than before the move.
        assertTrue(linesOfA(model) >= lines + 2);
        assertTrue(model.playing);
        int moves = model.grid.moves;
        // An ordinary match afterwards must still cost exactly one move, so input and play resumed
        // after the role.
        pair = rowOfThree(model, ElementType.eleC, 6);
        swapAndSettle(screen, pair[0], pair[1]);
        assertEquals(moves - 1, model.grid.moves);
    }

    /** Level 9 as it starts, its pieces without overlays and its goal out of reach. */
    static GameScreen level9() {
        GameScreen screen = open(9);
        play(screen.stage, 3f);
        LevelState2 model = screen.levelData;
        // Goal 999 keeps a win from ending the level while the tests play.
        model.grid.targets.get(0).targetCount = 999;
        for (Object o : model.cells.values()) {
            GameElement e = (GameElement) o;
            // Overlays are cleared from every piece so none blocks a swap or absorbs a match.
            e.frost = null;
            e.ice = null;
            e.lock = null;
            e.covering = null;
        }
        return screen;
    }

    /** D's role strikes the board: its icon flies to the best cell, which blasts a small cross. */
    @Test
    public void fullActionPanelStrikesTheBoardAndPlayGoesOn() {
        GameScreen screen = level9();
        LevelState2 model = screen.levelData;
        // The role is inserted as the first row of the level info and also added as its child
        // actor.
        SmallCrossRole role = new SmallCrossRole("D", 5, screen.mainGroup);
        screen.levelInfo.rows.add(0, role);
        screen.levelInfo.addActor(role);
        // Starting full means the next round's end fires the role.
        role.progress = role.goal;
        int infos = model.finishedInfos.size();
        GameElement[] pair = rowOfThree(model, ElementType.eleC, 6);
        swapAndSettle(screen, pair[0], pair[1]);
        assertEquals(Integer.valueOf(1), model.magicCounter.targetCounts.get("D"));
        assertEquals(0, role.progress);
        assertTrue(role.target != null);
        // The strike adds at least two finished explode informations.
        assertTrue(model.finishedInfos.size() >= infos + 2);
        assertTrue(model.playing);
    }
}
