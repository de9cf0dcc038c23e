package app.config;

import com.fenvabex.match3.core.entity.LevelDataDefinition;

import app.board2.LevelState2;

import java.util.ArrayList;

import app.util.Logger;

public final class AutoplayConfig {
    public static boolean enabled;
    public static int endLevel;
    public static boolean repeat;
    public static int startLevel;

    public static ArrayList levelList;
    public static ArrayList testLevels;

    /**
     * Explicit test levels take priority over the range. The range is inclusive, so startLevel 3
     * and endLevel 5 give [3, 4, 5]. A startLevel above endLevel gives an empty list.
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
        // This prints the built levelList, not testLevels. Call buildLevelList first, or it prints
        // null.
        sb.append(levelList);
        sb.append(",flag=");
        sb.append(enabled);
        sb.append(",repeat=");
        sb.append(repeat);
        sb.append(",taskName=");
        Logger.log(sb.toString());
    }

    public static void checkMoveLimit(LevelState2 state) {
        int level = state.level;
        int score = state.grid.score;
        int moves = state.autoplayStats.moves;
        LevelDataDefinition levelData = state.levelData;
        if (moves <= levelData.getPassCondition().getMoveLimit()) {
            levelData.getPassCondition().getMoveLimit();
        }
        System.currentTimeMillis();

        throw null;
    }
}
