/*
 * Level pass rules: a move limit, a condition type and TargetPair goals, looked up by type through
 * getTarget's linear scan, which returns the first match.
 */
package com.fenvabex.match3.core.entity;

import com.fenvabex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

public class PassCondition {

    int                 moveLimit;
    PassConditionType   passConditionType;
    /**
     * Starts as an empty list, but setTargets stores whatever it gets, and a null list makes every
     * lookup throw.
     */
    List<TargetPair> targets            = new ArrayList<TargetPair>();

    /**
     * 找到第一个没有通过的目标
     * @param type
     * @return 如果有，则返回它的ID，否则返回0
     */
    public int findUnfinishedTargetId(String type) {
        // Only the first target of the given type is checked; if it is complete the result is 0
        // even when a later one of that type is not, and 0 also means no such target.
        final TargetPair target = this.getTarget(type);
        return target != null && !target.isComplete() ? target.id : 0;
    }

    public int getMoveLimit() {
        return this.moveLimit;
    }

    public PassConditionType getPassConditionType() {
        return this.passConditionType;
    }

    public TargetPair getTarget(String type) {
        for (final TargetPair e : this.targets) {
            if (type.equals(e.type)) {
                return e;
            }
        }
        return null;
    }

    public List<TargetPair> getTargets() {
        return this.targets;
    }

    public boolean hasTarget(String type) {
        return this.getTarget(type) != null;
    }

    public void setMoveLimit(int moveLimit) {
        this.moveLimit = moveLimit;
    }

    public void setPassConditionType(PassConditionType passConditionType) {
        this.passConditionType = passConditionType;
    }

    public void setTargets(List<TargetPair> targets) {
        this.targets = targets;
    }

    @Override
    public String toString() {
        return "PassCondition{" +
                "passConditionType=" + passConditionType +
                ", moveLimit=" + moveLimit +
                ", targets=" + targets +
                '}';
    }
}
