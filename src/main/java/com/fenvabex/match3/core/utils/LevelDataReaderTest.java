/*
 * Scans level numbers 1 to 4000 through LevelDataLoader, or 2311 to 4000 in printAllWrongLevels,
 * and prints to standard output the levels that match one rule each. Most rules read per-cell
 * layer values through getLayerValue(x, y, layer), check whole layers with hasLayer, or look at
 * the pass condition type and the camera target count. getDropDirects and
 * getCameraTargetDirections turn a level into the short text that several scans print after each
 * matching level number. printAllWrongLevels runs a chain of checks on each level and calls
 * hasLoopRoad, which walks the road graph built by RoadLayerParser from each boss cell. The
 * methods share no state, so any of them can run alone and in any order.
 */
package com.fenvabex.match3.core.utils;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.CameraTarget;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.entity.DropGraphBuilder;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;

import match3.board.LevelDataLoader;
import match3.board.RoadLayerParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods and no fields. Nothing here asserts a result: each scan reports
 * through the console, and an exception from loading or from a getter ends the scan at that level.
 */
public class LevelDataReaderTest {

    /**
     * Builds a new LevelDataLoader on every call, so each level in a scan is loaded through its
     * own loader instance.
     */
    private static LevelDataLoader getLevelDataReader() {
        return new LevelDataLoader();
    }

    /**
     * Collects the distinct values of the drops layer across every cell of the board. The result
     * is a set, so a direction used by many cells appears once.
     */
    private static Set<String> getDropDirects(LevelDataDefinition levelData) {
        Set<String> result = new HashSet<>();
        // Rows (y) form the outer loop and columns (x) the inner one, but getLayerValue takes x
        // first, so the call passes j as x and i as y. A null value means the cell has nothing in
        // the drops layer.
        for (int i = 0; i < levelData.getSizeY(); i ++) {
            for (int j = 0; j < levelData.getSizeX(); j ++) {
                String dropsCode = levelData.getLayerValue(j, i, "drops");
                if (dropsCode != null) {
                    result.add(dropsCode);
                }
            }
        }
        // A board with no drops values anywhere, or with no drops layer at all, reports the single
        // entry DOWN. This way the printed summary is never an empty set. Example: a level with no
        // drops cells prints [DOWN].
        if (result.isEmpty()) {
            result.add("DOWN");
        }
        return result;
    }

    /**
     * Gives the text form of the drops set for the printed summaries. The backing HashSet keeps no
     * fixed order, so a level with two or more directions may list them in any order.
     */
    private static String getDropDirestString(LevelDataDefinition levelData) {
        return getDropDirects(levelData).toString();
    }

    /**
     * Lists the moveToNextDirection of each camera target in list order, as text, for the printed
     * summaries.
     */
    private static List<String> getCameraTargetDirections(LevelDataDefinition LevelDataDefinition) {
        List<String> cameraTargetDirections = new ArrayList<>();
        // A null or empty camera target list gives an empty list, which prints as [].
        if (LevelDataDefinition.getCameraTargets() != null && LevelDataDefinition.getCameraTargets().size() > 0) {
            for (CameraTarget cameraTarget : LevelDataDefinition.getCameraTargets()) {
                // A target with no direction still adds the text null, so the nth entry always
                // matches the nth camera target. Example: two targets, the first with no
                // direction, print as [null, X], where X is the second target's direction.
                if (cameraTarget.moveToNextDirection == null) {
                    cameraTargetDirections.add("null");
                } else {
                    cameraTargetDirections.add(cameraTarget.moveToNextDirection.toString());
                }
            }
        }
        return cameraTargetDirections;
    }

    /**
     * Prints every level that has at least one cell whose elements value equals the code of any of
     * the four bombBarrier element types.
     */
    public static void printAllBombBarrierLevels() {
        List<Integer> bombBarrierLevels = new ArrayList<>();
        System.out.println("=============================================");
        // Level numbers are one-based and the upper bound is inclusive, so 4000 loads are made,
        // each through a fresh loader.
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);

            boolean hasBombBarrier = false;
            // The flag only turns on and never turns off, and the scan does not stop at the first
            // hit. A level with many barrier cells is still added once.
            for (int j = 0; j < levelData.getSizeY(); j++) {
                for (int k = 0; k < levelData.getSizeX(); k++) {
                    String element = levelData.getLayerValue(k, j, "elements");
                    if (element != null) {
                        // The comparison starts from the enum code, so a cell value that does not
                        // match any of the four codes leaves the flag unchanged.
                        if (ElementType.bombBarrier.code.equals(element)
                                || ElementType.bombBarrier2.code.equals(element)
                                || ElementType.bombBarrier3.code.equals(element)
                                || ElementType.bombBarrier4.code.equals(element)) {
                            hasBombBarrier = true;
                        }
                    }
                }
            }
            if (hasBombBarrier) {
                bombBarrierLevels.add(i);

            }
        }
        System.out.println("printAllBombBarrierLevels()：" + bombBarrierLevels);

        System.out.println("printAllBombBarrierLevels() - size=" + bombBarrierLevels.size() + "=============================================");
    }



    /**
     * Uses the same scan as the bomb barrier report, but matches the four layerBarrier codes.
     */
    public static void printAllLayerBarrierLevels() {
        List<Integer> bombBarrierLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);

            boolean hasBombBarrier = false;
            for (int j = 0; j < levelData.getSizeY(); j++) {
                for (int k = 0; k < levelData.getSizeX(); k++) {
                    String element = levelData.getLayerValue(k, j, "elements");
                    if (element != null) {
                        if (ElementType.layerBarrier.code.equals(element)
                                || ElementType.layerBarrier2.code.equals(element)
                                || ElementType.layerBarrier3.code.equals(element)
                                || ElementType.layerBarrier4.code.equals(element)) {
                            hasBombBarrier = true;
                        }
                    }
                }
            }
            if (hasBombBarrier) {
                bombBarrierLevels.add(i);

            }
        }
        System.out.println("printAllBombBarrierLevels()：" + bombBarrierLevels);

        System.out.println("printAllBombBarrierLevels() - size=" + bombBarrierLevels.size() + "=============================================");
    }


    /**
     * Prints takeHome levels where a cell holds a clearBomb element and also has a value in at
     * least one of the layers roads1 through roads7.
     */
    public static void printClearBombOnRoadLevels() {
        List<Integer> levels = new ArrayList<>();
        System.out.println("=============================================");

        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            // Only takeHome levels are checked; every other pass condition type is skipped before
            // any cell is read.
            if (levelData.getPassCondition().getPassConditionType() != PassConditionType.takeHome ) {
                continue;
            }

            boolean hasLevel = false;
            for (int j = 0; j < levelData.getSizeY(); j++) {
                for (int k = 0; k < levelData.getSizeX(); k++) {
                    String element = levelData.getLayerValue(k, j, "elements");
                    String road1 = levelData.getLayerValue(k, j, "roads1");
                    String road2 = levelData.getLayerValue(k, j, "roads2");
                    String road3 = levelData.getLayerValue(k, j, "roads3");
                    String road4 = levelData.getLayerValue(k, j, "roads4");
                    String road5 = levelData.getLayerValue(k, j, "roads5");
                    String road6 = levelData.getLayerValue(k, j, "roads6");
                    String road7 = levelData.getLayerValue(k, j, "roads7");
                    // Both parts, the element and the road, must be on the same cell. A clearBomb
                    // on one cell and a road on another does not mark the level.
                    if (element != null && ElementType.clearBomb.code.equals(element)) {
                        if (road1 != null || road2 != null
                                || road3 != null || road4 != null
                                || road5 != null || road6 != null
                                || road7 != null
                        ) {
                            hasLevel = true;
                        }
                    }
                }
            }
            if (hasLevel) {
                levels.add(i);
            }
        }

        System.out.println("printClearBombOnRoadLevels() - " + levels);
        System.out.println("printClearBombOnRoadLevels() - size=" + levels.size() + "=============================================");
    }


    /**
     * Prints levels that have non-empty magic spawn data and also a pointSeeds1 layer. For each
     * such level it prints a line with the level number and the spawn data as stored in the
     * original info.
     */
    public static void printMagicSpwanDataLevels() {
        List<Integer> levels = new ArrayList<>();
        System.out.println("=============================================");

        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            // The null check must come before the size check, because calling size() on null magic
            // spawn data would throw.
            if (levelData.getMagicSpawnData() == null) {
                continue;
            }
            if (levelData.getMagicSpawnData().size() <= 0 ) {
                continue;
            }
            // Layer presence is enough here. Individual pointSeeds1 cell values are never read.
            boolean hasLevel = levelData.hasLayer("pointSeeds1");
            if (hasLevel) {
                levels.add(i);
                // The printed spawn data comes from getOriginalInfo, not from the parsed
                // getMagicSpawnData list tested above.
                System.out.println(i + " " + levelData.getOriginalInfo().getMagicSpwanData());
            }
        }

        System.out.println("printMagicSpwanDataLevels()：" + levels);
        System.out.println("printMagicSpwanDataLevels() - size=" + levels.size() + "=============================================");
    }


    /**
     * Flags levels that break one of several layout rules and records one reason for each flagged
     * level. The rules are tested in a fixed order, and only the first failing rule is recorded,
     * because each add happens on an exclusive branch. The flagged levels are printed at the end,
     * followed by one line per level giving its reason.
     */
    public static void printAllWrongLevels() {
        List<Integer> levels = new ArrayList<>();
        System.out.println("=============================================");
        Map<Integer, String> levelReasonMap = new HashMap<Integer, String>();

        // This scan starts at level 2311, so it never checks earlier levels.
        for (int i = 2311; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            // the first target must be a non-null TargetPair
            ((TargetPair) levelData.getPassCondition().getTargets().get(0)).getClass();
            // The element chance is read and thrown away. The call only matters if it throws, in
            // which case the scan stops at this level.
            levelData.getElementChance();

            // 定义
            boolean hasStart = false;
            boolean hasGoalEnd = false;
            boolean elementHasRoad = false;
            // These per-level counters drive the takeHome checks. bigBossGoalPoints keeps each
            // boss cell as (x, y) so hasLoopRoad can start its walks from them.
            int elementGoalNum = 0, destinationNum = 0, bigBossGoalNum = 0;
            List<GridPoint2> bigBossGoalPoints = new ArrayList<>();
            for (int j = 0; j < levelData.getSizeY(); j++) {
                for (int k = 0; k < levelData.getSizeX(); k++) {
                    String startPoints = levelData.getLayerValue(k, j, "startPoints");
                    String endPoints = levelData.getLayerValue(k, j, "endPoints");
                    String element1 = levelData.getLayerValue(k, j, "elements");
                    String pointSeeds1 = levelData.getLayerValue(k, j, "pointSeeds1");
                    String pointSeeds2 = levelData.getLayerValue(k, j, "pointSeeds2");
                    String pointSeeds3 = levelData.getLayerValue(k, j, "pointSeeds3");
                    String pointSeeds4 = levelData.getLayerValue(k, j, "pointSeeds4");
                    String pointSeeds5 = levelData.getLayerValue(k, j, "pointSeeds5");
                    String road1 = levelData.getLayerValue(k, j, "roads1");
                    String road2 = levelData.getLayerValue(k, j, "roads2");
                    String road3 = levelData.getLayerValue(k, j, "roads3");
                    String road4 = levelData.getLayerValue(k, j, "roads4");
                    String road5 = levelData.getLayerValue(k, j, "roads5");
                    String road6 = levelData.getLayerValue(k, j, "roads6");
                    String road7 = levelData.getLayerValue(k, j, "roads7");

                    // Any single cell whose startPoints value is START makes the level count as
                    // having a start.
                    if (startPoints != null && "START".equals(startPoints)) {
                        hasStart = true;
                    }
                    // Either END or B_THROUGH in endPoints counts as a goal end. The flag is only
                    // used for bringDown levels.
                    if (endPoints != null && ("END".equals(endPoints)
                            || "B_THROUGH".equals(endPoints))) {
                        hasGoalEnd = true;
                    }
                    if (pointSeeds1 != null && ElementType.goal.code.equals(pointSeeds1)
                            || pointSeeds2 != null && ElementType.goal.code.equals(pointSeeds2)
                            || pointSeeds3 != null && ElementType.goal.code.equals(pointSeeds3)
                            || pointSeeds4 != null && ElementType.goal.code.equals(pointSeeds4)
                            || pointSeeds5 != null && ElementType.goal.code.equals(pointSeeds5)) {
                        // goal seeds are not evaluated
                    }
                    // The else-if chain counts each cell as at most one of boss, destination or
                    // goal, according to its elements value.
                    if (element1 != null) {
                        if (ElementType.boss.code.equals(element1)) {
                            bigBossGoalNum++;
                            bigBossGoalPoints.add(new GridPoint2(k, j));
                        } else if (ElementType.destination.code.equals(element1)) {
                            destinationNum++;
                        } else if (ElementType.goal.code.equals(element1)) {
                            elementGoalNum++;
                        }
                    }
                    // 目的地不能上有路
                    if (element1 != null && ElementType.destination.code.equals(element1)) {
                        // Any of the seven road layers on a destination cell sets the flag. One
                        // such cell is enough to flag the whole level.
                        if (road1 != null || road2 != null
                                || road3 != null || road4 != null
                                || road5 != null || road6 != null
                                || road7 != null
                        ) {
                            elementHasRoad = true;
                        }
                    }
                }
            }
            // A level without START is flagged with that reason alone, and none of the later
            // checks run for it.
            if (!hasStart) {
                levels.add(i);
                levelReasonMap.put(i, "!hasStart");
            } else {
                // For takeHome levels, the checks run in this order: missing boss or destination,
                // then a road loop from a boss, then a road on a destination. Only the first
                // failure is recorded. Example: a level with no boss gets only the count reason,
                // even if a destination also has a road.
                if (levelData.getPassCondition().getPassConditionType() == PassConditionType.takeHome) {
                    if (bigBossGoalNum <= 0 || destinationNum <= 0) {
                        levels.add(i);
                        levelReasonMap.put(i, "bossCount == 0 || homeCount == 0");
                    } else {
                        // This point is reached only when at least one boss was found, so
                        // hasLoopRoad always has at least one start point to walk from.
                        if (hasLoopRoad(levelData, bigBossGoalPoints)) {
                            levels.add(i);
                            levelReasonMap.put(i, "hasLoopRoad");
                        } else {
                            if (elementHasRoad) {
                                levels.add(i);
                                levelReasonMap.put(i, "roadContainsRoad");
                            }
                        }
                    }
                } else if (levelData.getPassCondition().getPassConditionType() == PassConditionType.bringDown) {
                    // bringDown levels are only checked for a goal end. The partner and camera
                    // rules below never apply to them.
                    if (!hasGoalEnd) {
                        levels.add(i);
                        levelReasonMap.put(i, "!hasGoalEnd");
                    }
                } else if (levelData.getOriginalInfo().getPartners().contains("F:")) {
                    levels.add(i);
                    levelReasonMap.put(i, "partnerF,partnerG");
                } else if (levelData.getOriginalInfo().getPartners().contains("G:")) {
                    levels.add(i);
                    levelReasonMap.put(i, "partnerF,partnerG");
                } else {
                    // A board counts as large when either side is more than 9 cells. Example: a
                    // 9x12 board qualifies, but a 9x9 board skips the camera checks.
                    if (levelData.getSizeX() > 9 || levelData.getSizeY() > 9) {
                        // 假长屏
                        if (levelData.getCameraTargets() == null || "".equals(levelData.getCameraTargets())) {
                            // This branch catches large boards whose camera target list is null.
                            levels.add(i);
                            levelReasonMap.put(i, "no CameraTargets");
                        } else if (levelData.getCameraTargets().size() <= 1) {
                            // 间接长屏
                            if (!levelData.hasLayer("hidePortals")) {
                                // A large board with one camera target, or an empty list, is
                                // flagged unless it has a hidePortals layer. A large board with
                                // two or more targets passes.
                                levels.add(i);
                                levelReasonMap.put(i, "假长屏");
                            }
                        }
                    }
                }
            }

        }

        // Levels are added in ascending order of level number, so the printed list is sorted.
        System.out.println("printAllWrongLevels() - " + levels);
        System.out.println("printAllWrongLevels() - size=" + levels.size() + "=============================================");
        // Each flagged level has exactly one entry in the reason map, because every add to levels
        // is paired with a put for the same level.
        for (Integer line : levels) {
            String reason = levelReasonMap.get(line);
            System.out.println(line + ":" + reason);
        }
    }

    /**
     * Returns true when, for any boss cell, following the road graph from that cell reaches some
     * point a second time. It returns false when every walk ends with a null entry.
     */
    private static boolean hasLoopRoad(LevelDataDefinition levelData, List<GridPoint2> bigBossGoalPoints) {
        // Builds the road graph once for the level. All boss walks below reuse this same graph.
        DropGraphBuilder entries = RoadLayerParser.buildRoadData(levelData);
        for (GridPoint2 point : bigBossGoalPoints) {
            // The key is the boss cell written as x,y, for example 3,5. The same key is passed at
            // every step of that boss's walk.
            String key = point.x + "," + point.y;
            MoveFlow entry = entries.getEntryAt(point, key);
            // The visited list is reset for each boss, so walks from different bosses that cross
            // the same points do not count as a loop. The start cell is not recorded as visited.
            List<GridPoint2> hasVisitedPoint = new ArrayList<>();
            while (entry != null) {
                GridPoint2 next = entry.point;
                // A loop is found when a point repeats. Example: from boss (2,3) the walk gives
                // (2,4), then (3,4), then (2,4) again, and the method returns true at that third
                // step.
                if (hasVisitedPoint.contains(next)) {
                    return true;
                }
                hasVisitedPoint.add(next);
                // Each step looks up the next entry from the point just reached, using the boss's
                // key. A null entry means the road ends and the walk stops without finding a loop.
                entry = entries.getEntryAt(next, key);
            }

        }
        return false;
    }


    /**
     * Prints every level that has a hidePortals layer at all, whatever its cells contain.
     */
    public static void printHidePortalsLevels() {
        List<Integer> hidePortalLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.hasLayer("hidePortals")) {
                hidePortalLevels.add(i);
            }
        }
        System.out.println("printHidePortalsLevels:" + hidePortalLevels);
        System.out.println("printHidePortalsLevels - size=" + hidePortalLevels.size() + "=============================================");
    }

    /**
     * Prints every level that has a coverings layer.
     */
    public static void printCoveringsLevels() {
        List<Integer> coveringsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.hasLayer("coverings")) {
                coveringsLevels.add(i);
            }
        }
        System.out.println("printCoveringsLevels:" + coveringsLevels);
        System.out.println("printCoveringsLevels - size=" + coveringsLevels.size() + "=============================================");
    }

    /**
     * Prints every level whose pass condition type is takeHome.
     */
    public static void printHomeLevels() {
        List<Integer> homeLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getPassCondition().getPassConditionType() == PassConditionType.takeHome) {
                homeLevels.add(i);
            }
        }
        System.out.println("printHomeLevels:" + homeLevels);
        System.out.println("printHomeLevels - size=" + homeLevels.size() + "=============================================");
    }


    /**
     * Prints takeHome levels where some single cell has values in two or more of the layers roads1
     * through roads7.
     */
    public static void printCrossRoadsLevels() {
        List<Integer> levels = new ArrayList<>();
        System.out.println("=============================================");

        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getPassCondition().getPassConditionType() != PassConditionType.takeHome ) {
                continue;
            }

            boolean hasLevel = false;
            for (int j = 0; j < levelData.getSizeY(); j++) {
                for (int k = 0; k < levelData.getSizeX(); k++) {
                    String road1 = levelData.getLayerValue(k, j, "roads1");
                    String road2 = levelData.getLayerValue(k, j, "roads2");
                    String road3 = levelData.getLayerValue(k, j, "roads3");
                    String road4 = levelData.getLayerValue(k, j, "roads4");
                    String road5 = levelData.getLayerValue(k, j, "roads5");
                    String road6 = levelData.getLayerValue(k, j, "roads6");
                    String road7 = levelData.getLayerValue(k, j, "roads7");
                    // The count starts at zero again for each cell. Example: a cell with roads1
                    // and roads3 set reaches 2 and marks the level, while a cell with only roads5
                    // set reaches 1 and does not.
                    int roadCount = 0;
                    if (road1 != null) {
                        roadCount++;
                    }
                    if (road2 != null) {
                        roadCount++;
                    }
                    if (road3 != null) {
                        roadCount++;
                    }
                    if (road4 != null) {
                        roadCount++;
                    }
                    if (road5 != null) {
                        roadCount++;
                    }
                    if (road6 != null) {
                        roadCount++;
                    }
                    if (road7 != null) {
                        roadCount++;
                    }
                    if (roadCount > 1) {
                        hasLevel = true;
                    }
                }
            }
            if (hasLevel) {
                levels.add(i);
            }
        }

        System.out.println("printCrossRoadsLevels() - " + levels);
        System.out.println("printCrossRoadsLevels() - size=" + levels.size() + "=============================================");
    }



    /**
     * Prints each level that has a jamDrops layer, followed by the list of all such levels and its
     * size.
     */
    public static void printJamDropsLevels() {
        List<Integer> jamDropsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.hasLayer("jamDrops")) {
                jamDropsLevels.add(i);
                String dropDirests = getDropDirestString(levelData);
                String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                // Each matching level prints as its number, the pass condition type text, the
                // drops direction set and the camera target directions, with > between the parts.
                // Example: a level with no drops cells and no camera targets ends with > [DOWN] >
                // [].
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
            }
        }
        System.out.println("printJamDropsLevels:" + jamDropsLevels);
        System.out.println("printJamDropsLevels - size=" + jamDropsLevels.size() + "=============================================");
    }


    /**
     * Prints levels that have a drops layer, without checking any cell values.
     */
    public static void printHasDropsLayerLevels() {
        List<Integer> drpsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.hasLayer("drops")) {
                drpsLevels.add(i);
            }
        }
        System.out.println("旋转掉落的关卡:" + drpsLevels);
        System.out.println("旋转掉落的关卡 - size=" + drpsLevels.size() + "=============================================");
    }

    /**
     * This keeps levels that have a drops layer and more than one camera target. Board size is not
     * checked here.
     */
    public static void printLongPageHasDropsLayerLevels() {
        List<Integer> levels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.hasLayer("drops")
                    && levelData.getCameraTargets() != null
                    && levelData.getCameraTargets().size() > 1) {
                levels.add(i);
                String dropDirests = getDropDirestString(levelData);
                String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
            }
        }
        System.out.println("长屏旋转掉落的关卡:" + levels);
        System.out.println("长屏旋转掉落的关卡 - size=" + levels.size() + "=============================================");
    }



    /**
     * Looks up the layer name pointSeeds with no number, while other scans in this class query the
     * numbered names pointSeeds1 to pointSeeds5.
     */
    public static void printHasSeedsLayerLevels() {
        List<Integer> seedsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);


            if (levelData.hasLayer("pointSeeds")) {
                seedsLevels.add(i);
                String dropDirests = getDropDirestString(levelData);
                String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
            }
        }
        System.out.println("printHasSeedsLayerLevels:" + seedsLevels);
        System.out.println("printHasSeedsLayerLevels - size=" + seedsLevels.size() + "=============================================");
    }



    /**
     * Same report as the unnumbered seeds scan, but for the pointSeeds2 layer.
     */
    public static void printHas2SeedsLayerLevels() {
        List<Integer> seedsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);


            if (levelData.hasLayer("pointSeeds2")) {
                seedsLevels.add(i);
                String dropDirests = getDropDirestString(levelData);
                String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
            }
        }
        System.out.println("printHasMoreSeedsLayerLevels:" + seedsLevels);
        System.out.println("printHasMoreSeedsLayerLevels - size=" + seedsLevels.size() + "=============================================");
    }



    /**
     * Same report as the other seeds scans, but for the pointSeeds3 layer. The closing output
     * labels are the same as those of the pointSeeds2 scan.
     */
    public static void printHas3SeedsLayerLevels() {
        List<Integer> seedsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);


            if (levelData.hasLayer("pointSeeds3")) {
                seedsLevels.add(i);
                String dropDirests = getDropDirestString(levelData);
                String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
            }
        }
        System.out.println("printHasMoreSeedsLayerLevels:" + seedsLevels);
        System.out.println("printHasMoreSeedsLayerLevels - size=" + seedsLevels.size() + "=============================================");
    }


    /**
     * Same report as the other seeds scans, but for the pointSeeds4 layer, with the same closing
     * labels as the pointSeeds2 and pointSeeds3 scans.
     */
    public static void printHas4SeedsLayerLevels() {
        List<Integer> seedsLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);


            if (levelData.hasLayer("pointSeeds4")) {
                seedsLevels.add(i);
                String dropDirests = getDropDirestString(levelData);
                String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
            }
        }
        System.out.println("printHasMoreSeedsLayerLevels:" + seedsLevels);
        System.out.println("printHasMoreSeedsLayerLevels - size=" + seedsLevels.size() + "=============================================");
    }

    /**
     * Keeps boards with either side larger than 9 and more than one camera target. This set is
     * exactly the union of what printXYLongPageLevels, printYLongPageLevels and
     * printXLongPageLevels report.
     */
    public static void printLongPageCameraTargets() {
        List<Integer> longPageLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if ((levelData.getSizeX() > 9 || levelData.getSizeY() > 9)) {
                if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                    longPageLevels.add(i);
                    String dropDirests = getDropDirestString(levelData);
                    String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                    System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
                }
            }
        }
        System.out.println("printLongPageCameraTargets:" + longPageLevels);
        System.out.println("printLongPageCameraTargets - size=" + longPageLevels.size() + "=============================================");
    }

    /**
     * Prints the element chance of each level, one line per level, with no filtering.
     */
    public static void printAllElementChance() {
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            System.out.println("关卡:" + i + ",概率:" + levelData.getElementChance());
        }

    }


    /**
     * Keeps only boards with both sides larger than 9. Example: a 10x10 board lands here, but a
     * 10x9 board does not.
     */
    public static void printXYLongPageLevels() {
        List<Integer> longPageLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getSizeX() > 9 && levelData.getSizeY() > 9) {
                if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                    longPageLevels.add(i);
                    String dropDirests = getDropDirestString(levelData);
                    String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                    System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
                }

            }
        }
        System.out.println("printXYLongPageLevels:" + longPageLevels);
        System.out.println("printXYLongPageLevels - size=" + longPageLevels.size() + "=============================================");
    }

    /**
     * Keeps boards taller than 9 but no wider than 9. Example: a 9x12 board lands here, and a
     * 10x12 board goes to printXYLongPageLevels instead.
     */
    public static void printYLongPageLevels() {
        List<Integer> longPageLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getSizeY() > 9 && levelData.getSizeX() <= 9) {
                if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                    longPageLevels.add(i);
                    String dropDirests = getDropDirestString(levelData);
                    String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                    System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
                }

            }
        }
        System.out.println("printYLongPageLevels:" + longPageLevels);
        System.out.println("printYLongPageLevels - size=" + longPageLevels.size() + "=============================================");
    }
    /**
     * Keeps boards wider than 9 but no taller than 9. Example: a 12x9 board lands here. The three
     * size splits do not overlap.
     */
    public static void printXLongPageLevels() {
        List<Integer> longPageLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getSizeX() > 9 && levelData.getSizeY() <= 9) {
                if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                    longPageLevels.add(i);
                    String dropDirests = getDropDirestString(levelData);
                    String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                    System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
                }
            }
        }
        System.out.println("printXLongPageLevels:" + longPageLevels);
        System.out.println("printXLongPageLevels - size=" + longPageLevels.size() + "=============================================");
    }

    /**
     * Keeps takeHome levels with more than one camera target, whatever the board size.
     */
    public static void printLongPageHomeLevels() {
        List<Integer> longPageLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getPassCondition().getPassConditionType() == PassConditionType.takeHome) {
                if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                    longPageLevels.add(i);
                    String dropDirests = getDropDirestString(levelData);
                    String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                    System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
                }
            }
        }
        System.out.println("printLongPageHomeLevels：" + longPageLevels);
        System.out.println("printLongPageHomeLevels - size=" + longPageLevels.size() + "=============================================");
    }
    /**
     * Keeps bringDown levels with more than one camera target, whatever the board size.
     */
    public static void printLongPageBringDownLevels() {
        List<Integer> longPageLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getPassCondition().getPassConditionType() == PassConditionType.bringDown) {
                if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                    longPageLevels.add(i);
                    String dropDirests = getDropDirestString(levelData);
                    String cameraTargetDirections = getCameraTargetDirections(levelData).toString();
                    System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type + " > " + dropDirests + " > " + cameraTargetDirections);
                }
            }
        }
        System.out.println("printLongPageBringDownLevels：" + longPageLevels);
        System.out.println("printLongPageBringDownLevels - size=" + longPageLevels.size() + "=============================================");
    }

    /**
     * Prints levels where any cell's elements value equals one fixed element code, compared as a
     * literal string rather than through ElementType.
     */
    public static void printAll5AddMovesLevels() {
        List<Integer> add5MovesLevels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);

            boolean hasAddMoves5 = false;
            for (int j = 0; j < levelData.getSizeY(); j++) {
                for (int k = 0; k < levelData.getSizeX(); k++) {
                    String element = levelData.getLayerValue(k, j, "elements");
                    if (element != null) {
                        if ("Z57".equals(element)) {
                            hasAddMoves5 = true;
                        }
                    }
                }
            }
            if (hasAddMoves5) {
                add5MovesLevels.add(i);
            }
        }
        System.out.println("printAll5AddMovesLevels()：" + add5MovesLevels);

        System.out.println("printAll5AddMovesLevels() - size=" + add5MovesLevels.size() + "=============================================");
    }


    /**
     * Loads each level and throws the result away, so it prints nothing of its own. Any output or
     * failure comes from the loading itself, and a failure stops the loop at that level.
     */
    public static void printAllPassConditions() {
        for (int i = 1; i <= 4000; i ++) {
            getLevelDataReader().loadLevel(i);
        }

    }
    /**
     * Prints one line per level with the type text of its pass condition.
     */
    public static void printAllPassConditionType() {
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type);
        }

    }

    /**
     * Prints the pass condition type only for levels with more than one camera target. Board size
     * is not checked here.
     */
    public static void printLongPagePassConditionType() {
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);

            if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 1) {
                System.out.println(i + " " + levelData.getPassCondition().getPassConditionType().type);
            }
        }
    }

    /**
     * Assumes the star score array has at least three entries. A shorter array throws and ends the
     * scan at that level.
     */
    public static void printAllMovesAndScores() {
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            int moves = levelData.getPassCondition().getMoveLimit();
            int score1 = levelData.getStarScores()[0];
            int score2 = levelData.getStarScores()[1];
            int score3 = levelData.getStarScores()[2];
            System.out.println("关卡:" + i + ",步数:" + moves + ",(" + score1 + "," + score2 + "," + score3 + ")");
        }
    }



    /**
     * Here a long page means more than one camera target, whatever the board size. Levels with a
     * null list, or one or no targets, are skipped before any layers are checked.
     */
    public static void printAllLongPageHasLockFrozenCovering() {
        List<Integer> levels = new ArrayList<>();
        System.out.println("=============================================");
        for (int i = 1; i <= 4000; i ++) {
            LevelDataDefinition levelData = getLevelDataReader().loadLevel(i);
            if (levelData.getCameraTargets() == null
                    || levelData.getCameraTargets().size() <= 1) {
                continue;
            }
            // Any one of the three layers is enough, and a level is added once even when it has
            // all three.
            if (levelData.hasLayer("locks")
                    || levelData.hasLayer("frozens")
                    || levelData.hasLayer("coverings")) {
                levels.add(i);
            }
        }
        System.out.println("printAllLongPageHasLockFrozenCovering()：" + levels);
        System.out.println("printAllLongPageHasLockFrozenCovering() - size=" + levels.size() + "=============================================");
    }
}
