/*
 * Serializable level definition: board size, moves, star scores, pass condition, partners, spawn
 * settings, camera targets and per-cell layer data, all filled through setters and read back by
 * getters. Per-cell data lives in dataMap, keyed by GridPoint2 with a map of layer keys to string
 * values for each cell; getContext and getLayerValue build a fresh GridPoint2 for each lookup,
 * which works because GridPoint2 compares by coordinates. hasLayer and hasLayerByPrefix search
 * layerNames, and hasPartner searches partners. Getters hand out the stored collections and array
 * themselves, so a caller's changes show up in this object.
 */
package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDataDefinition implements Serializable {

    /**
     * Fixed at 1 so Java serialization does not derive the id from the class shape; changing it
     * makes objects serialized under the old id fail to load.
     */
    private static final long serialVersionUID = 1L;
    private boolean          winStreak;
    private int              winStreakLevels;
    private int              sizeX;
    private int              sizeY;
    private int              preAddMoves;

    private int              level;

    private boolean          dailyChallenge = false;

    private boolean          unlimitedLife;

    private boolean          fb;

    private LevelDataOriginalInfo originalInfo;

    /**
     * 星级分数
     */
    private int[]            starScores;

    /**
     * 通关条件
     */
    private PassCondition    passCondition;

    /**
     * May stay null; hasPartner checks for that, while getPartners returns the null as is.
     */
    private List<TypeCount>    partners;

    /**
     * magicSpawnData, dataMap and elementChance start as empty HashMaps, while the list fields,
     * starScores, passCondition and originalInfo start null until set.
     */
    private Map<String, Integer[]> magicSpawnData = new HashMap<String, Integer[]>();

    /**
     * 层名称
     */
    private List<String>     layerNames;

    /**
     * 所有图层信息，Map<position,Map<layerKey,layerValue>>
     */
    private Map<GridPoint2, Map<String, String>> dataMap      = new HashMap<GridPoint2, Map<String, String>>();

    /**
     * elements生成概率
     */
    private Map<String, Integer> elementChance = new HashMap<String, Integer>();


    /**
     * Goal and hdBarrier counts and rates are plain ints, 0 until set, stored as given with no
     * check that min stays at or below max.
     */
    private int goalMinCount;
    private int goalMaxCount;
    private int goalSpawnRate;

    private int hdBarrierMinCount;
    private int hdBarrierMaxCount;
    private int hdBarrierSpawnRate;

    /**
     * 生成队列
     */
    private List<String>     seqsList;

    /**
     * Null until setCameraTargets runs; the getter returns whatever list was stored.
     */
    private List<CameraTarget> cameraTargets;

    public List<CameraTarget> getCameraTargets() {
        return this.cameraTargets;
    }


    /**
     * Returns the whole layer map for cell (x, y), or null when the cell has no entry; for example
     * getContext(2, 3) looks up the key new GridPoint2(2, 3).
     */
    public Map<String, String> getContext(int x, int y) {
        return this.dataMap.get(new GridPoint2(x, y));
    }



    public Map<GridPoint2, Map<String, String>> getDataMap() {
        return this.dataMap;
    }

    public Map<String, Integer> getElementChance() {
        return this.elementChance;
    }

    public int getGoalMaxCount() {
        return goalMaxCount;
    }

    public int getGoalMinCount() {
        return goalMinCount;
    }

    public int getGoalSpawnRate() {
        return goalSpawnRate;
    }

    public int getHdBarrierMaxCount() {
        return hdBarrierMaxCount;
    }

    public int getHdBarrierMinCount() {
        return hdBarrierMinCount;
    }

    public int getHdBarrierSpawnRate() {
        return hdBarrierSpawnRate;
    }


    public List<String> getLayerNames() {
        return this.layerNames;
    }

    /**
     * Null comes back both when the cell is missing and when the cell exists but lacks the key, so
     * a caller cannot tell the two apart.
     */
    public String getLayerValue(int x, int y, String key) {
        final Map<String, String> context = this.dataMap.get(new GridPoint2(x, y));
        if (context != null) {
            return context.get(key);
        } else {
            return null;
        }
    }

    public int getLevel() {
        return this.level;
    }

    public Map<String, Integer[]> getMagicSpawnData() {
        return this.magicSpawnData;
    }

    public LevelDataOriginalInfo getOriginalInfo() {
        return this.originalInfo;
    }

    public List<TypeCount> getPartners() {
        return this.partners;
    }

    public PassCondition getPassCondition() {
        return this.passCondition;
    }

    public int getPreAddMoves() {
        return this.preAddMoves;
    }

    public List<String> getSeqsList() {
        return this.seqsList;
    }

    public int getSizeX() {
        return this.sizeX;
    }

    public int getSizeY() {
        return this.sizeY;
    }

    /**
     * Returns the array itself, so writing into it changes this level's star scores.
     */
    public int[] getStarScores() {
        return this.starScores;
    }

    public int getWinStreakLevels() {
        return this.winStreakLevels;
    }

    /**
     * Exact string match; layerNames must have been set, since contains is called on it without a
     * null check.
     */
    public boolean hasLayer(String layer) {
        return this.layerNames.contains(layer);
    }

    /**
     * Stops at the first layer name that starts with the prefix; for example prefix "ab" matches
     * "abc" but not "xab". A null layerNames throws here too.
     */
    public boolean hasLayerByPrefix(String prefix) {
        for (final String layer : this.layerNames) {
            if (layer.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A null partners list gives false; otherwise the first TypeCount whose type equals the
     * argument gives true. Calling equals on e.type means a partner with a null type throws.
     */
    public boolean hasPartner(String type) {
        if (this.partners != null) {
            for (final TypeCount e : this.partners) {
                if (e.type.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDailyChallenge() {
        return this.dailyChallenge;
    }

    public boolean isFb() {
        return this.fb;
    }

    public boolean isUnlimitedLife() {
        return this.unlimitedLife;
    }

    public boolean isWinStreak() {
        return this.winStreak;
    }

    public void setCameraTargets(List<CameraTarget> cameraTargets) {
        this.cameraTargets = cameraTargets;
    }

    public void setDailyChallenge(boolean dailyChallenge) {
        this.dailyChallenge = dailyChallenge;
    }

    /**
     * Replaces the map reference; passing null makes getContext and getLayerValue throw on their
     * next call.
     */
    public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
        this.dataMap = dataMap;
    }

    public void setElementChance(Map<String, Integer> elementChance) {
        this.elementChance = elementChance;
    }

    public void setFb(boolean fb) {
        this.fb = fb;
    }

    public void setGoalMaxCount(int goalMaxCount) {
        this.goalMaxCount = goalMaxCount;
    }

    public void setGoalMinCount(int goalMinCount) {
        this.goalMinCount = goalMinCount;
    }

    public void setGoalSpawnRate(int goalSpawnRate) {
        this.goalSpawnRate = goalSpawnRate;
    }

    public void setHdBarrierMaxCount(int hdBarrierMaxCount) {
        this.hdBarrierMaxCount = hdBarrierMaxCount;
    }

    public void setHdBarrierMinCount(int hdBarrierMinCount) {
        this.hdBarrierMinCount = hdBarrierMinCount;
    }

    public void setHdBarrierSpawnRate(int hdBarrierSpawnRate) {
        this.hdBarrierSpawnRate = hdBarrierSpawnRate;
    }


    public void setLayerNames(List<String> layerNames) {
        this.layerNames = layerNames;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    /**
     * Stores the given map itself, replacing the empty default.
     */
    public void setMagicSpawnData(Map<String, Integer[]> magicSpawnData) {
        this.magicSpawnData = magicSpawnData;
    }

    public void setOriginalInfo(LevelDataOriginalInfo originalInfo) {
        this.originalInfo = originalInfo;
    }

    public void setPartners(List<TypeCount> partners) {
        this.partners = partners;
    }

    public void setPassCondition(PassCondition passCondition) {
        this.passCondition = passCondition;
    }

    public void setPreAddMoves(int preAddMoves) {
        this.preAddMoves = preAddMoves;
    }

    public void setSeqsList(List<String> seqsList) {
        this.seqsList = seqsList;
    }

    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    public void setStarScores(int[] starScores) {
        this.starScores = starScores;
    }

    public void setUnlimitedLife(boolean unlimitedLife) {
        this.unlimitedLife = unlimitedLife;
    }

    public void setWinStreak(boolean winStreak) {
        this.winStreak = winStreak;
    }

    public void setWinStreakLevels(int winStreakLevels) {
        this.winStreakLevels = winStreakLevels;
    }

}
