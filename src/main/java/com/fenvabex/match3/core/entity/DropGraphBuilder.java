/*
 * Builds and queries a board's drop graph. The LevelState2 constructor scans the level layers in
 * six passes: it pairs named teleport starts and ends, records each cell's drop destination and
 * its two diagonal neighbours one step against the drop direction, collects spawn and exit cells,
 * traces chains of occupied cells and numbers each cell's place in its chain. Every result goes
 * into a BoardContext kept in target, while payload keeps the level state that getDropTarget and
 * getDropNeighbors read. The static collectChain and nextChainPoint walk the finished entryByPoint
 * map. getEntryAt and findEntryByPoint instead read payload as a map of keyed point tables.
 */
package com.fenvabex.match3.core.entity;

import app.board2.LevelState2;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The board's drop graph (kind 6, built from the level state) or a level's road data (kind 0,
 * filled by RoadLayerParser). Methods cast payload and target without checks, so calling a method
 * meant for the other role throws ClassCastException. The library roles that the shrinker merged
 * into this class are in DropGraphBuilderLibraryRoles, left out of the build.
 */
public class DropGraphBuilder {
    public final int kind;
    public Object payload;
    public Object target;

    public DropGraphBuilder() {
        this.kind = 0;
    }

    /**
     * Puts seed first even if its own cell is blank, then appends each point that nextChainPoint
     * returns. It stops at the first null or at a point already in the list, so a teleport loop
     * ends after one lap. Example: A drops to B, B to C and C teleports back to A, which gives [A,
     * B, C].
     */
    public static ArrayList<GridPoint2> collectChain(final GridPoint2 seed, final BoardContext graph,
            final LevelState2 board) {
        final ArrayList<GridPoint2> chain = new ArrayList<GridPoint2>();
        chain.add(seed);
        GridPoint2 current = seed;
        while (true) {
            final GridPoint2 next = nextChainPoint(current, graph, board);
            if (next == null || chain.contains(next)) {
                break;
            }
            chain.add(next);
            current = next;
        }
        return chain;
    }

    /**
     * Looks up pos in entryByPoint, which maps a cell to the cell it drops into. It returns that
     * destination only when the destination's elements value is non-null and not the blank code,
     * so a missing destination or an empty one ends the chain.
     */
    public static GridPoint2 nextChainPoint(final GridPoint2 pos, final BoardContext graph,
            final LevelState2 board) {
        final DropGrid entry = (DropGrid) ((Map) graph.entryByPoint).get(pos);
        if (entry == null) {
            return null;
        }
        final int ptx = entry.posX;
        final int pty = entry.posY;
        final String elements = board.levelData.getLayerValue(ptx, pty, "elements");
        if (elements == null || ElementType.blank.code.equals(elements)) {
            return null;
        }
        return new GridPoint2(ptx, pty);
    }

    /**
     * Returns the two diagonal cells one step against the drop direction. With DOWN at (3,5) on an
     * 8 by 8 board they are (2,6) and (4,6); on row y=7 both are null. A slot is null when its
     * cell is off the board, and both slots are null for any drops value other than the four
     * names.
     */
    public GridPoint2[] getDropNeighbors(final int x, final int y) {
        final LevelState2 ins = (LevelState2) this.payload;
        String dir = ins.levelData.getLayerValue(x, y, "drops");
        // A cell with no drops value counts as falling DOWN, the same default that getDropTarget
        // uses.
        if (dir == null) {
            dir = "DOWN";
        }
        final int width = ins.width;
        final int height = ins.height;
        GridPoint2 neighbor1;
        GridPoint2 neighbor2;
        if ("UP".equals(dir)) {
            neighbor1 = ((y - 1 >= 0 && x + 1 < width) ? new GridPoint2(x + 1, y - 1) : null);
            neighbor2 = ((y - 1 >= 0 && x - 1 >= 0) ? new GridPoint2(x - 1, y - 1) : null);
        }
        else if ("DOWN".equals(dir)) {
            neighbor1 = ((x - 1 >= 0 && y + 1 < height) ? new GridPoint2(x - 1, y + 1) : null);
            neighbor2 = ((y + 1 < height && x + 1 < width) ? new GridPoint2(x + 1, y + 1) : null);
        }
        else if ("LEFT".equals(dir)) {
            neighbor1 = ((x + 1 < width && y + 1 < height) ? new GridPoint2(x + 1, y + 1) : null);
            neighbor2 = ((x + 1 < width && y - 1 >= 0) ? new GridPoint2(x + 1, y - 1) : null);
        }
        else if ("RIGHT".equals(dir)) {
            neighbor2 = ((x - 1 >= 0 && y + 1 < height) ? new GridPoint2(x - 1, y + 1) : null);
            neighbor1 = ((x - 1 >= 0 && y - 1 >= 0) ? new GridPoint2(x - 1, y - 1) : null);
        }
        else {
            neighbor1 = null;
            neighbor2 = null;
        }
        return new GridPoint2[] { neighbor1, neighbor2 };
    }

    /**
     * Returns null when payload has no table under key or when the table does not hold point.
     */
    public MoveFlow getEntryAt(final GridPoint2 point, final String key) {
        final Map<GridPoint2, MoveFlow> subMap = ((Map<String, Map<GridPoint2, MoveFlow>>) this.payload).get(key);
        if (subMap != null) {
            return subMap.get(point);
        }
        return null;
    }

    /**
     * Matches on each entry's own point coordinates rather than on the map key, so it finds an
     * entry filed under a different GridPoint2 key. The first match in the map's iteration order
     * is returned.
     */
    public MoveFlow findEntryByPoint(final GridPoint2 point, final String key) {
        final Map<GridPoint2, MoveFlow> map = ((Map<String, Map<GridPoint2, MoveFlow>>)this.payload).get(key);
        for (final GridPoint2 mapKey : map.keySet()) {
            final MoveFlow entry = map.get(mapKey);
            if (entry.point.x == point.x && entry.point.y == point.y) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the one orthogonal cell that (x, y) drops into, or null at the board edge or for an
     * unknown drops value. DOWN lowers y by one, so (3,0) with DOWN has no target, while UP raises
     * y.
     */
    public GridPoint2 getDropTarget(final int x, final int y) {
        final LevelState2 ins = (LevelState2) this.payload;
        String dir = ins.levelData.getLayerValue(x, y, "drops");
        if (dir == null) {
            dir = "DOWN";
        }
        final int width = ins.width;
        final int height = ins.height;
        GridPoint2 target;
        if ("UP".equals(dir)) {
            target = ((y + 1 < height) ? new GridPoint2(x, y + 1) : null);
        }
        else if ("DOWN".equals(dir)) {
            target = ((y - 1 >= 0) ? new GridPoint2(x, y - 1) : null);
        }
        else if ("LEFT".equals(dir)) {
            target = ((x - 1 >= 0) ? new GridPoint2(x - 1, y) : null);
        }
        else if ("RIGHT".equals(dir)) {
            target = ((x + 1 < width) ? new GridPoint2(x + 1, y) : null);
        }
        else {
            target = null;
        }
        return target;
    }

    public DropGraphBuilder(LevelState2 levelState) {
        // 初始化图
        this.kind = 6;
        // payload must be set before Phase 3, because getDropTarget and getDropNeighbors read the
        // level state from it.
        this.payload = levelState;
        BoardContext graph = new BoardContext();
        graph.startToEnd = new HashMap<>();
        new HashMap<>();
        this.target = graph;

        // Phase 1: 扫描掉落起点(dropStarts)和终点(dropEnds)
        HashMap<String, GridPoint2> dropStarts = new HashMap<>();
        HashMap<String, GridPoint2> dropEnds = new HashMap<>();
        for (int y = 0; y < levelState.height; y++) {
            for (int x = 0; x < levelState.width; x++) {
                String start = levelState.levelData.getLayerValue(x, y, "dropStarts");
                String end = levelState.levelData.getLayerValue(x, y, "dropEnds");
                // Names are map keys, so when two cells carry the same start or end name, the cell
                // later in the row-by-row scan replaces the earlier one.
                if (start != null) {
                    dropStarts.put(start, new GridPoint2(x, y));
                }
                if (end != null) {
                    dropEnds.put(end, new GridPoint2(x, y));
                }
            }
        }

        // Phase 2: 构建 startToEnd 和 endToStart 映射
        HashMap<GridPoint2, GridPoint2> startToEnd = new HashMap<>();
        HashMap<GridPoint2, GridPoint2> endToStart = new HashMap<>();
        // A name found in only one of the two maps produces no pair.
        if (dropStarts.size() > 0 && dropEnds.size() > 0) {
            for (String name : dropStarts.keySet()) {
                GridPoint2 s = (GridPoint2)dropStarts.get(name);
                GridPoint2 e = (GridPoint2)dropEnds.get(name);
                if (s != null && e != null) {
                    startToEnd.put(s, e);
                    endToStart.put(e, s);
                }
            }
        }
        graph.startToEnd = startToEnd;

        // Phase 3: 扫描所有格子,构建 target/table 映射
        HashMap<GridPoint2, List<DropGrid>> entriesByTarget = new HashMap<>();
        HashMap<GridPoint2, DropGrid> entryByPoint = new HashMap<>();
        HashMap<GridPoint2, GridPoint2> primaryNeighbor = new HashMap<>();
        HashMap<GridPoint2, GridPoint2> secondaryNeighbor = new HashMap<>();
        int w = levelState.width;
        int h = levelState.height;
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                GridPoint2 src = new GridPoint2(px, py);
                // A cell that starts a named teleport drops straight to its paired end. Every
                // other cell falls back to the orthogonal target given by its drops value.
                GridPoint2 dst = (GridPoint2)startToEnd.get(src);
                boolean isTeleport;
                if (dst == null) {
                    dst = this.getDropTarget(px, py);
                    if (dst != null) {
                        GridPoint2 dstDst = this.getDropTarget(dst.x, dst.y);
                        // Two adjacent cells that point at each other, such as (2,3) with UP and
                        // (2,4) with DOWN, would loop, so both lose their target and neither gets
                        // an entry. Teleport pairs skip this check.
                        if (dstDst != null && dstDst.x == px && dstDst.y == py) {
                            dst = null;
                        }
                    }
                    isTeleport = false;
                } else {
                    isTeleport = true;
                }

                if (dst != null) {
                    List<DropGrid> entries = (List<DropGrid>)entriesByTarget.get(dst);
                    if (entries == null) {
                        entries = new ArrayList<>(2);
                        entriesByTarget.put(dst, entries);
                    }
                    // entriesByTarget gathers every source that feeds dst, while entryByPoint
                    // records the single destination of src. Both entries carry the same teleport
                    // flag.
                    entries.add(new DropGrid(src.x, src.y, isTeleport));
                    DropGrid se = new DropGrid(dst.x, dst.y, isTeleport);
                    entryByPoint.put(src, se);
                }

                // Neighbours are recorded for every cell, including cells left without a
                // destination.
                GridPoint2[] neighbors = this.getDropNeighbors(px, py);
                GridPoint2 n1 = neighbors[0];
                GridPoint2 n2 = neighbors[1];
                if (n1 != null) {
                    primaryNeighbor.put(src, n1);
                }
                if (n2 != null) {
                    secondaryNeighbor.put(src, n2);
                }
            }
        }
        graph.entriesByTarget = entriesByTarget;
        graph.entryByPoint = entryByPoint;
        graph.primaryNeighbor = primaryNeighbor;
        graph.secondaryNeighbor = secondaryNeighbor;

        // Phase 4: 构建方块出口/入口分配计划
        PreferenceStore spawnPlan = new PreferenceStore();
        spawnPlan.first = new ArrayList<>();
        spawnPlan.second = new ArrayList<>();

        Map<GridPoint2, Map<String, String>> dataMap = levelState.levelData.getDataMap();
        for (int py = 0; py < levelState.height; py++) {
            for (int px = 0; px < levelState.width; px++) {
                GridPoint2 key = new GridPoint2(px, py);
                Map<String, String> props = (Map<String, String>)dataMap.get(key);
                String startPoint = (String)props.get("startPoints");
                String endPoint = (String)props.get("endPoints");

                // 出口生成点：以 "START" 标记的格子
                if (startPoint != null && "START".equals(startPoint)) {
                    ArrayList<String> seedList = new ArrayList<>();
                    LevelDataDefinition ld = levelState.levelData;
                    // Seeds come from each layer whose name begins with pointSeeds, in the order
                    // getLayerNames gives, skipping null and empty values.
                    for (String layerName : ld.getLayerNames()) {
                        if (layerName.startsWith("pointSeeds")) {
                            String val = ld.getLayerValue(px, py, layerName);
                            if (val != null && !"".equals(val)) {
                                seedList.add(val);
                            }
                        }
                    }
                    DropStart dropStart = new DropStart(seedList, px, py);
                    Direction dir = Direction.bottom;
                    // With no drops layer, or with a missing or unknown value, the spawn faces
                    // bottom, matching the DOWN default of getDropTarget.
                    if (ld.hasLayer("drops")) {
                        String dropsVal = ld.getLayerValue(px, py, "drops");
                        if (dropsVal != null) {
                            if ("UP".equals(dropsVal)) {
                                dir = Direction.top;
                            } else if ("DOWN".equals(dropsVal)) {
                                dir = Direction.bottom;
                            } else if ("LEFT".equals(dropsVal)) {
                                dir = Direction.left;
                            } else if ("RIGHT".equals(dropsVal)) {
                                dir = Direction.right;
                            }
                        }
                    }
                    dropStart.direction = dir;
                    ((ArrayList)spawnPlan.first).add(dropStart);
                }

                // 入口回收点：以 "END" 或 "B_THROUGH" 标记的格子
                if (endPoint != null) {
                    if ("END".equals(endPoint)) {
                        IntPair endPair = new IntPair(px, py);
                        endPair.count = 0;
                        ((ArrayList)spawnPlan.second).add(endPair);
                    } else if ("B_THROUGH".equals(endPoint)) {
                        IntPair transitPair = new IntPair(px, py);
                        transitPair.count = 1;
                        ((ArrayList)spawnPlan.second).add(transitPair);
                    }
                }
            }
        }
        graph.spawnPlan = spawnPlan;

        // Phase 5: 提取掉落路径（从出口点延伸出的掉落链）
        HashMap<GridPoint2, ArrayList<GridPoint2>> chains = new HashMap<>();
        ArrayList<GridPoint2> visited = new ArrayList<>();
        // No chain starts at a spawn cell when a teleport source holding a non-null, non-blank
        // element drops into it. Only the first such source found is needed to decide.
        for (DropStart drop : (ArrayList<DropStart>)spawnPlan.first) {
            GridPoint2 gx = new GridPoint2(drop.x, drop.y);
            List<DropGrid> feeds = (List<DropGrid>)((Map)graph.entriesByTarget).get(gx);
            GridPoint2 feedTeleport = null;
            if (feeds != null) {
                for (DropGrid entry : feeds) {
                    if (entry.portal) {
                        String el = levelState.levelData.getLayerValue(entry.posX, entry.posY, "elements");
                        if (el != null && !ElementType.blank.code.equals(el)) {
                            feedTeleport = new GridPoint2(entry.posX, entry.posY);
                            break;
                        }
                    }
                }
            }
            if (feedTeleport == null) {
                GridPoint2 chainStart = new GridPoint2(drop.x, drop.y);
                ArrayList<GridPoint2> chain = collectChain(chainStart, graph, levelState);
                chains.put(chainStart, chain);
                // visited only feeds the leftover scan below. Because it is a list, each contains
                // check is linear.
                for (GridPoint2 pt : chain) {
                    if (!visited.contains(pt)) {
                        visited.add(pt);
                    }
                }
            }
        }
        // 未被任何掉落链覆盖、且没有上游来源的非空格子，各自作为新链的起点
        ArrayList<GridPoint2> remaining = new ArrayList<>();
        for (int ry = 0; ry < levelState.height; ry++) {
            for (int rx = 0; rx < levelState.width; rx++) {
                String elemCode = levelState.levelData.getLayerValue(rx, ry, "elements");
                // A null elements value does not equal the blank code, so such a cell is a
                // candidate here, whereas nextChainPoint stops at it.
                if (!ElementType.blank.code.equals(elemCode)) {
                    GridPoint2 rp = new GridPoint2(rx, ry);
                    if (!visited.contains(rp)) {
                        List<DropGrid> feeds = (List<DropGrid>)((Map)graph.entriesByTarget).get(rp);
                        // Only cells with no incoming drop at all start a leftover chain. Cells
                        // that are fed are left to any chain that passes through them.
                        if (feeds == null || feeds.size() == 0) {
                            remaining.add(rp);
                        }
                    }
                }
            }
        }
        if (remaining.size() > 0) {
            for (GridPoint2 rp : remaining) {
                ArrayList<GridPoint2> chain = collectChain(rp, graph, levelState);
                chains.put(rp, chain);
                for (GridPoint2 pt : chain) {
                    if (!visited.contains(pt)) {
                        visited.add(pt);
                    }
                }
            }
        }

        // Phase 6: 计算链中每个格子到终点的剩余步数
        HashMap<GridPoint2, Integer> chainRemaining = new HashMap<>();
        HashMap<GridPoint2, Integer> chainPosition = new HashMap<>();
        // Example: a chain of 4 cells gives chainRemaining 3, 2, 1, 0 and chainPosition 1, 2, 3,
        // 4. A cell shared by two chains keeps the values of whichever chain the HashMap yields
        // last.
        for (List<GridPoint2> chain : chains.values()) {
            for (int pi = 0; pi < chain.size(); pi++) {
                GridPoint2 pt = chain.get(pi);
                chainRemaining.put(pt, chain.size() - pi - 1);
                chainPosition.put(pt, pi + 1);
            }
        }
        graph.chainRemaining = chainRemaining;
        graph.chainPosition = chainPosition;
    }

}
