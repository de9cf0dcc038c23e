/*
 * Holds the static autoplay settings and steps through the autoplayed levels. buildLevelList turns
 * either testLevels or the startLevel to endLevel range into levelList, which checkMoveLimit then
 * walks. The judge and timeout handlers call checkMoveLimit when a level ends, and it opens the
 * next level's GameScreen or, at the end, the level map. buildLevelList must run before
 * checkMoveLimit or logAutoplayState reads levelList.
 */
package app.config;

import com.fenvabex.frame.GameHolder;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.fenvabex.screens.GameScreen;
import com.fenvabex.screens.LevelScreen;

import app.board2.LevelState2;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.Logger;

public final class AutoplayConfig {
    public static boolean enabled;
    public static int endLevel;
    public static boolean repeat;
    public static int startLevel;

    public static ArrayList<Integer> levelList;
    public static ArrayList testLevels;

    /**
     * testLevels wins when it has any entries. Otherwise the range is inclusive, so startLevel 3
     * and endLevel 5 give [3, 4, 5], and a startLevel above endLevel gives an empty list.
     */
    public static void buildLevelList() {
        levelList = new ArrayList();
        if (testLevels != null && testLevels.size() > 0) {
            levelList.addAll(testLevels);
            return;
        }
        for (int i = startLevel; i <= endLevel; i++) {
            levelList.add(i);
        }
    }

    public static void logAutoplayState() {
        StringBuilder sb = new StringBuilder("Autoplay");
        sb.append("  - startLevel=");
        sb.append(startLevel);
        sb.append(",endLevel=");
        sb.append(endLevel);
        sb.append(",testLevels=");
        // The value printed under the testLevels label is levelList, so this shows the built list
        // only after buildLevelList has run.
        sb.append(levelList);
        sb.append(",flag=");
        sb.append(enabled);
        sb.append(",repeat=");
        sb.append(repeat);
        sb.append(",taskName=");
        Logger.log(sb.toString());
    }

    /**
     * Ends an autoplayed level: logs its result, then opens the next level of levelList. After the
     * last one the list starts again when repeat is set; otherwise autoplay stops and the level
     * map opens.
     */
    public static void checkMoveLimit(LevelState2 state) {
        int level = state.levelId;
        int score = state.grid.score;
        int moves = state.magicCounter.moveCount;
        LevelDataDefinition levelData = state.levelData;
        boolean withinMoveLimit = false;
        if (moves <= levelData.getPassCondition().getMoveLimit()) {
            withinMoveLimit = true;
        }
        // magicCounter.score is read as a millisecond timestamp, the same value TimeoutHandler
        // measures against; 125,500 ms elapsed truncates to 125 seconds.
        long seconds = (System.currentTimeMillis() - state.magicCounter.score) / 1000;
        Logger.info("Autoplay result - level=" + level + ",score=" + score + ",moves=" + moves
                + ",withinMoveLimit=" + withinMoveLimit + ",seconds=" + seconds);

        // A level missing from the list gives indexOf -1, so next is 0 and play goes to the list's
        // first entry. With [3, 4, 5] and level 5, next is 3, equal to the size, so the
        // end-of-list branch runs.
        int next = levelList.indexOf(level) + 1;
        if (next >= levelList.size()) {
            // Without repeat, autoplay is switched off before the level map opens, so no further
            // level is started.
            if (!repeat) {
                enabled = false;
                GameHolder.get().goScreen(LevelScreen.class, new HashMap<String, Object>());
                return;
            }
            next = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("levelData", new LevelDataReaderAgent().getLevelData((Integer) levelList.get(next)));
        GameHolder.get().goScreen(GameScreen.class, params);
    }
}
