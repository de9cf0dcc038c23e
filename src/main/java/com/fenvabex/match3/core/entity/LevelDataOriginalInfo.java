/*
 * Serializable holder of raw text for six level settings, each stored and returned exactly as
 * given through plain getters and setters, with no parsing or checks. LevelDataDefinition keeps
 * one of these through getOriginalInfo and setOriginalInfo.
 */
package com.fenvabex.match3.core.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or changing members can make earlier serialized objects fail to load.
 */
public class LevelDataOriginalInfo implements Serializable {

    private String            cameraTargets;
    private String            target;                // 通过条件
    private String            scores;                // 星级要求
    private String            partners;            // 祝好友通关
    private String            magicSpwanData;        // 定点魔法棒
    private String            chance;                // 普通格子生成概率

    public String getCameraTargets() {
        return this.cameraTargets;
    }

    public String getChance() {
        return this.chance;
    }

    public String getMagicSpwanData() {
        return this.magicSpwanData;
    }

    public String getPartners() {
        return this.partners;
    }

    public String getScores() {
        return this.scores;
    }

    public String getTarget() {
        return this.target;
    }

    public void setCameraTargets(String cameraTargets) {
        this.cameraTargets = cameraTargets;
    }

    public void setChance(String chance) {
        this.chance = chance;
    }

    public void setMagicSpwanData(String magicSpwanData) {
        this.magicSpwanData = magicSpwanData;
    }

    public void setPartners(String partners) {
        this.partners = partners;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
