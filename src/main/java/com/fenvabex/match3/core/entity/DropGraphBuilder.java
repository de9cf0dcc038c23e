package com.fenvabex.match3.core.entity;

import android.app.PendingIntent;
import android.content.Context;

import app.board2.LevelState2;

import callback.TaskStatusCallback;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.g3_2;
import com.google.android.gms.internal.ads.zzacl;
import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzadd;
import com.google.android.gms.internal.ads.zzaqe;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzcqg;
import com.google.android.gms.internal.ads.zzcqv;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzdfl;
import com.google.android.gms.internal.ads.zzdfm;
import com.google.android.gms.internal.ads.zzeci;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfau;
import com.google.android.gms.internal.ads.zzfbw;
import com.google.android.gms.internal.ads.zzfcn;
import com.google.android.gms.internal.ads.zzfez;
import com.google.android.gms.internal.ads.zzffj;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One class serves several unrelated callback roles. The constructor used decides what payload and
 * target hold, and kind records it. Methods cast both fields without checks, so calling a method
 * meant for another role throws ClassCastException.
 */
public class DropGraphBuilder implements zzacm, zzaqe, zzgbo, zzdfm, RemoteCall, OnTokenCanceledListener {
    public final int kind;
    public Object payload;
    public Object target;

    public DropGraphBuilder() {
        this.kind = 0;
    }

    /**
     * Follows successors from seed until none is left or a cell repeats. The seed is always
     * included, whatever it holds. The repeat check is what ends the walk when the drop graph has
     * a cycle.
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
     * Returns the cell pos drops into. Returns null when pos has no successor, or when that cell
     * has no element value or a blank one.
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

    @Override
    public void accept(final Object client, final Object taskCompletionSource) {
        ((zzaz) client).zzr((ActivityTransitionRequest)this.payload, (PendingIntent)this.target, new TaskStatusCallback((TaskCompletionSource)taskCompletionSource));
    }

    /**
     * Reads the direction from the "drops" layer, defaulting to DOWN. Returns the two diagonal
     * cells on the side opposite the drop target: DOWN at (3,4) moves to y - 1 and gives (2,5) and
     * (4,5). A null slot is off the board, and an unknown direction gives two nulls. payload must
     * be a LevelState2.
     */
    public GridPoint2[] getDropNeighbors(final int x, final int y) {
        final LevelState2 ins = (LevelState2) this.payload;
        String dir = ins.levelData.getLayerValue(x, y, "drops");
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
     * Returns null when either the key or the point is absent.
     */
    public RewardDialog getEntryAt(final GridPoint2 point, final String key) {
        final Map<GridPoint2, RewardDialog> subMap = ((Map<String, Map<GridPoint2, RewardDialog>>) this.payload).get(key);
        if (subMap != null) {
            return subMap.get(point);
        }
        return null;
    }

    /**
     * Matches on each entry's own point, not on the map key, and returns the first hit in the
     * map's iteration order. The map for key must exist, since keySet is called on it unchecked.
     */
    public RewardDialog findEntryByPoint(final GridPoint2 point, final String key) {
        final Map<GridPoint2, RewardDialog> map = ((Map<String, Map<GridPoint2, RewardDialog>>)this.payload).get(key);
        for (final GridPoint2 mapKey : map.keySet()) {
            final RewardDialog entry = map.get(mapKey);
            if (entry.point.x == point.x && entry.point.y == point.y) {
                return entry;
            }
        }
        return null;
    }

    /**
     * UP moves to y + 1, DOWN to y - 1, LEFT to x - 1 and RIGHT to x + 1. A missing "drops" value
     * means DOWN. Returns null at the board edge or for an unknown value.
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

    /**
     * payload must be the FusedLocationProviderClient and target the callback whose updates stop.
     */
    @Override
    public void onCanceled() {
        ((FusedLocationProviderClient)this.payload).removeLocationUpdates((LocationCallback)this.target);
    }

    @Override
    public zzfau zza_3() {
        return (zzfau)this.target;
    }

    @Override
    public void zzb() {
        ((zzek)this.target).zzJ(zzeu.zzc, 0);
    }

    /**
     * The second argument goes into target and the third into payload. The four-argument
     * constructor keeps them in order.
     */
    public DropGraphBuilder(final int kind, final Object payload, final Object target) {
        this.kind = kind;
        this.target = payload;
        this.payload = target;
    }

    /**
     * Scans from the current position for a 442 code followed by a readable SCR value, which
     * payload converts to scrTimeUs. With timeUs 1,000,000, a value of 950,000 returns its
     * position at once, and 850,000 is remembered while the scan continues. A value above
     * 1,000,000 returns the last remembered position, or the value with startPosition if none was
     * remembered.
     */
    @Override
    public zzacl zza(final zzadd input, final long timeUs) {
        final long startPosition = input.zzf();
        // The min keeps the read inside the remaining input and the int cast lossless; with 5000
        // bytes left, 5000 are read.
        final int bytesToSearch = (int)Math.min(20000L, input.zzd() - startPosition);
        final zzek packetBuffer = (zzek)this.target;
        packetBuffer.zzI(bytesToSearch);
        input.zzh(packetBuffer.zzN(), 0, bytesToSearch);
        // This marker means no SCR value has been remembered yet. It is tested again before each
        // return.
        long nextScrValueUs = -9223372036854775807L;
        int lastScrPosition = -1;
        int lastPacketStartPosition = -1;
        while (packetBuffer.zza() >= 4) {
            final int startCodePrefixAndStreamId = f3_2.a(packetBuffer.zzN(), packetBuffer.zzc());
            if (startCodePrefixAndStreamId != 442) {
                // On a mismatch the scan slides one byte and retries, so codes at any alignment
                // are found.
                packetBuffer.zzM(1);
            }
            else {
                packetBuffer.zzM(4);
                long scrValue;
                if ((scrValue = g3_2.a(packetBuffer)) != -9223372036854775807L) {
                    final long scrTimeUs = ((zzer)this.payload).zzb(scrValue);
                    if (scrTimeUs > timeUs) {
                        if (nextScrValueUs == -9223372036854775807L) {
                            return zzacl.zzd(scrTimeUs, startPosition);
                        }
                        return zzacl.zze(startPosition + lastPacketStartPosition);
                    }
                    else {
                        // A value less than 100000 below timeUs is close enough to stop here.
                        if (100000L + scrTimeUs > timeUs) {
                            return zzacl.zze(startPosition + packetBuffer.zzc());
                        }
                        nextScrValueUs = scrTimeUs;
                        lastPacketStartPosition = packetBuffer.zzc();
                    }
                }
                final int nextStartCodeOffset = packetBuffer.zzd();
                final int bytesAvailable = packetBuffer.zza();
                if (bytesAvailable < 10) {
                    packetBuffer.zzL(nextStartCodeOffset);
                }
                else {
                    packetBuffer.zzM(9);
                    // Only the low three bits count, so 0 to 7 further bytes are skipped.
                    final int packStuffingLength = packetBuffer.zzm() & 0x7;
                    if (packetBuffer.zza() < packStuffingLength) {
                        packetBuffer.zzL(nextStartCodeOffset);
                    }
                    else {
                        packetBuffer.zzM(packStuffingLength);
                        if (packetBuffer.zza() < 4) {
                            packetBuffer.zzL(nextStartCodeOffset);
                        }
                        else {
                            // a truncated system header ends the scan of this pack
                            boolean systemHeaderTruncated = false;
                            if (f3_2.a(packetBuffer.zzN(), packetBuffer.zzc()) == 443) {
                                packetBuffer.zzM(4);
                                final int nextStartCodeOffsetFromSystemHeader = packetBuffer.zzq();
                                if (packetBuffer.zza() < nextStartCodeOffsetFromSystemHeader) {
                                    packetBuffer.zzL(nextStartCodeOffset);
                                    systemHeaderTruncated = true;
                                }
                                else {
                                    packetBuffer.zzM(nextStartCodeOffsetFromSystemHeader);
                                }
                            }
                            while (!systemHeaderTruncated && packetBuffer.zza() >= 4) {
                                final int nextStartCode = f3_2.a(packetBuffer.zzN(), packetBuffer.zzc());
                                // Another 442 or a 441 ends this pack's packets, and the outer
                                // loop takes over.
                                if (nextStartCode == 442 || nextStartCode == 441) {
                                    break;
                                }
                                // Only codes whose upper three bytes equal 1 are skipped as
                                // packets. Anything else ends the inner scan.
                                if (nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                packetBuffer.zzM(4);
                                if (packetBuffer.zza() < 2) {
                                    packetBuffer.zzL(nextStartCodeOffset);
                                    break;
                                }
                                final int pesPacketLength = packetBuffer.zzq();
                                // The packet is skipped by its two-byte length, clamped so a bad
                                // length cannot move past the limit.
                                packetBuffer.zzL(Math.min(packetBuffer.zzd(), packetBuffer.zzc() + pesPacketLength));
                            }
                        }
                    }
                }
                // If the scan ends with a value remembered, this position after the pack is the
                // one returned.
                lastScrPosition = packetBuffer.zzc();
            }
        }
        // No value passed timeUs inside the window. Return the last remembered one, or zzacl.zza
        // if there is none.
        if (nextScrValueUs != -9223372036854775807L) {
            return zzacl.zzf(nextScrValueUs, startPosition + lastScrPosition);
        }
        return zzacl.zza;
    }

    public DropGraphBuilder(final int kind, final Object payload, final Object target, final boolean unusedFlag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 3 schedules zzcqv.zzb on zzbzk.zzf and then passes value on to payload. Every other
     * kind reports to target. zza(Throwable) follows the same split.
     */
    @Override
    public void zzb(final Object value) {
        switch(this.kind) {
            case 3 -> {
                final zzcqg result = (zzcqg) value;
                final zzcqv pending = (zzcqv) this.target;
                zzbzk.zzf.execute(() -> {
                    zzcqv.zzb(pending);
                });
                ((zzgbo)this.payload).zzb(result);
            }
            default -> ((zzffj)this.target).f.c.zzd((zzfez)this.payload);
        }
    }

    public DropGraphBuilder(final Context payload) {
        this.kind = 2;
        this.target = payload;
        this.payload = null;
    }

    /**
     * zza(input, timeUs) uses this buffer for every scan.
     */
    public DropGraphBuilder(final zzer payload) {
        this.kind = 1;
        this.payload = payload;
        this.target = new zzek();
    }

    /**
     * payload must be set before Phase 3, because getDropTarget and getDropNeighbors read the
     * board from it.
     */
    public DropGraphBuilder(LevelState2 levelState) {
        // 初始化图
        this.kind = 6;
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
                if (start != null) {
                    // Starts and ends are paired by name. If a name repeats, the cell scanned last
                    // (row by row, y then x) wins.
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
        // A name found in only one layer is ignored and makes no teleport.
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
                // A teleport pair overrides the cell's drop direction.
                GridPoint2 dst = (GridPoint2)startToEnd.get(src);
                boolean isTeleport;
                if (dst == null) {
                    dst = this.getDropTarget(px, py);
                    if (dst != null) {
                        GridPoint2 dstDst = this.getDropTarget(dst.x, dst.y);
                        // Two cells that drop into each other both get no target, so no two-cell
                        // loop enters the graph.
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
                    entries.add(new DropGrid(src.x, src.y, isTeleport));
                    DropGrid se = new DropGrid(dst.x, dst.y, isTeleport);
                    // entryByPoint maps a cell to its single target. entriesByTarget lists every
                    // cell feeding a target, with portal feeds flagged.
                    entryByPoint.put(src, se);
                }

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
        spawnPlan.source = new ArrayList<>();
        spawnPlan.helper = new ArrayList<>();

        Map<GridPoint2, Map<String, String>> dataMap = levelState.levelData.getDataMap();
        for (int py = 0; py < levelState.height; py++) {
            for (int px = 0; px < levelState.width; px++) {
                GridPoint2 key = new GridPoint2(px, py);
                // Every cell must have an entry in the data map, since props is used without a
                // null check.
                Map<String, String> props = (Map<String, String>)dataMap.get(key);
                String startPoint = (String)props.get("startPoints");
                String endPoint = (String)props.get("endPoints");

                // 出口生成点：以 "START" 标记的格子
                if (startPoint != null && "START".equals(startPoint)) {
                    ArrayList<String> seedList = new ArrayList<>();
                    LevelDataDefinition ld = levelState.levelData;
                    for (String layerName : ld.getLayerNames()) {
                        // Seeds come from each layer whose name begins with "pointSeeds", in
                        // getLayerNames order. Empty values are skipped.
                        if (layerName.startsWith("pointSeeds")) {
                            String val = ld.getLayerValue(px, py, layerName);
                            if (val != null && !"".equals(val)) {
                                seedList.add(val);
                            }
                        }
                    }
                    DropStart dropStart = new DropStart(seedList, px, py);
                    // bottom stays when there is no drops layer, no value at this cell, or an
                    // unrecognised value.
                    Direction dir = Direction.bottom;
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
                    ((ArrayList)spawnPlan.source).add(dropStart);
                }

                // 入口回收点：以 "END" 或 "B_THROUGH" 标记的格子
                if (endPoint != null) {
                    if ("END".equals(endPoint)) {
                        IntPair endPair = new IntPair(px, py);
                        // count is 0 for END and 1 for B_THROUGH.
                        endPair.count = 0;
                        ((ArrayList)spawnPlan.helper).add(endPair);
                    } else if ("B_THROUGH".equals(endPoint)) {
                        IntPair transitPair = new IntPair(px, py);
                        transitPair.count = 1;
                        ((ArrayList)spawnPlan.helper).add(transitPair);
                    }
                }
            }
        }
        graph.spawnPlan = spawnPlan;

        // Phase 5: 提取掉落路径（从出口点延伸出的掉落链）
        HashMap<GridPoint2, ArrayList<GridPoint2>> chains = new HashMap<>();
        ArrayList<GridPoint2> visited = new ArrayList<>();
        for (DropStart drop : (ArrayList<DropStart>)spawnPlan.source) {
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
            // A spawn point fed through a portal by a non-blank cell starts no chain of its own.
            if (feedTeleport == null) {
                GridPoint2 chainStart = new GridPoint2(drop.x, drop.y);
                ArrayList<GridPoint2> chain = collectChain(chainStart, graph, levelState);
                chains.put(chainStart, chain);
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
                // A cell with no element value also passes, as only the blank code is excluded.
                if (!ElementType.blank.code.equals(elemCode)) {
                    GridPoint2 rp = new GridPoint2(rx, ry);
                    if (!visited.contains(rp)) {
                        List<DropGrid> feeds = (List<DropGrid>)((Map)graph.entriesByTarget).get(rp);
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
        // A chain of three cells gets remaining 2, 1, 0 and positions 1, 2, 3. A cell on several
        // chains keeps the values of the chain iterated last, and HashMap gives no fixed order.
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

    /**
     * A zzfbw is logged, then rethrown as zzdfl carrying its cause rather than itself.
     */
    @Override
    public void zzb(final boolean b, final Context context, final zzcvp zzcvp) throws zzdfl {
        try {
            final zzfcn zzb = (zzfcn) ((zzeci)this.payload).zzb;
            zzb.zzv(b);
            zzb.zzA();
        }
        catch (zzfbw e) {
            zzo.zzk("Cannot show rewarded video.", (Throwable)e);
            throw new zzdfl(e.getCause());
        }
    }

    /**
     * Created under the cache directory of the Context in target on the first call, and the same
     * object is returned afterwards.
     */
    @Override
    public File zza() {
        if ((File)this.payload == null) {
            this.payload = new File(((Context)this.target).getCacheDir(), "volley");
        }
        return (File)this.payload;
    }

    @Override
    public void zza(final Throwable t) {
        switch(this.kind) {
            case 3 -> {
                final zzcqv pending = (zzcqv) this.target;
                zzbzk.zzf.execute(() -> {
                    zzcqv.zzb(pending);
                });
                ((zzgbo)this.payload).zza(t);
            }
            default -> ((zzffj)this.target).f.c.zzb((zzfez)this.payload, t);
        }
    }
}
