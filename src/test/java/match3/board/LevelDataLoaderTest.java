/*
 * Checks what LevelDataReaderAgent reads from the map files for a level number. For level 1 it
 * checks the size, star scores, element chances, move limit and target, plus single cells of the
 * map. It also checks level 2's gold target and a level file without scores that fails to load.
 * The class runs inside GdxTest's headless application so the reader can reach Gdx.files.
 */
package match3.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import org.junit.Test;
import testutil.GdxTest;

public class LevelDataLoaderTest extends GdxTest {

    @Test
    public void readsWhatLevelOneHolds() {
        LevelDataDefinition level = new LevelDataReaderAgent().getLevelData(1);
        assertEquals(1, level.getLevel());
        assertEquals(9, level.getSizeX());
        assertEquals(9, level.getSizeY());
        assertArrayEquals(new int[] {1000, 2500, 4000}, level.getStarScores());
        assertEquals(5, level.getElementChance().size());
        assertEquals(Integer.valueOf(10), level.getElementChance().get("C"));

        PassCondition condition = level.getPassCondition();
        assertEquals(20, condition.getMoveLimit());
        // Level 1 sets no condition type, so it stays null and the targets alone carry the goal.
        assertNull(condition.getPassConditionType());
        assertEquals(1, condition.getTargets().size());
        TargetPair first = condition.getTargets().get(0);
        assertEquals("A", first.type);
        assertEquals(15, first.targetCount);

        // Row 0 is the bottom row of the map; empty cells are filled with "@".
        assertEquals("#", level.getContext(0, 0).get("elements"));
        assertEquals("A", level.getContext(1, 0).get("elements"));
        assertEquals("E", level.getContext(5, 0).get("elements"));
        assertEquals("#", level.getContext(8, 8).get("elements"));
        // A cell with nothing in the map file reads as the filler "@" rather than null.
        assertEquals("@", level.getContext(4, 4).get("elements"));
    }

    @Test
    public void countsAllGoldsForAGoldTarget() {
        PassCondition condition = new LevelDataReaderAgent().getLevelData(2).getPassCondition();
        assertEquals(PassConditionType.findGolds, condition.getPassConditionType());
        // For a gold target the count is taken from the golds placed on the map, 12 in level 2.
        assertEquals(12, condition.getTargets().get(0).targetCount);
    }

    @Test
    public void levelWithoutScoresFailsToLoad() {
        // The file is shown to exist first, so the NullPointerException must come from its missing
        // scores and not from a missing file.
        assertTrue(Gdx.files.internal("map/level_9999.bat").exists());
        assertThrows(NullPointerException.class, () -> new LevelDataReaderAgent().getLevelData(9999));
    }
}
