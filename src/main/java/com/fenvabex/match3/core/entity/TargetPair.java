/*
 * Tracks progress toward one target of a given type and required count. isComplete turns true once
 * progress reaches targetCount, so a targetCount of 0 or less counts as complete from the start.
 * toString shows only type and targetCount.
 */
package com.fenvabex.match3.core.entity;

public final class TargetPair {
    public int id;
    public String type;
    public int progress;
    public int targetCount;

    public TargetPair() {
    }

    public TargetPair(int id, String type, int target){ // 使用 public 构造函数
        this.id = id;
        this.type = type;
        this.targetCount = target;
        this.progress = 0;
    }

    public final boolean isComplete() {
        return this.progress >= this.targetCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TargetPair{");
        sb.append(", type=");
        sb.append("'");
        sb.append(this.type);
        sb.append("'");
        sb.append(", targetCount=");
        sb.append(this.targetCount);
        sb.append("}");
        return sb.toString();
    }
}
