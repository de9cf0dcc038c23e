/*
 * Each constant ties a layer code to its image path, its hit count and the edge it sits on.
 * getFenceType turns the codes read from a level back into constants by a linear search over
 * values().
 */
package com.fenvabex.match3.core.enums;

/**
 * Fences on a cell edge, by their code in the "fences" layer: T on the top edge, L on the left
 * edge. Level 0 never breaks (needExplodeTimes Integer.MAX_VALUE); levels 1 to 4 take that many
 * hits.
 */
public enum FenceType {
    T0("T0", "element/fenceT0", Integer.MAX_VALUE, Direction.top),
    T1("T1", "element/fenceT1", 1, Direction.top),
    T2("T2", "element/fenceT2", 2, Direction.top),
    T3("T3", "element/fenceT3", 3, Direction.top),
    T4("T4", "element/fenceT4", 4, Direction.top),
    L0("L0", "element/fenceL0", Integer.MAX_VALUE, Direction.left),
    L1("L1", "element/fenceL1", 1, Direction.left),
    L2("L2", "element/fenceL2", 2, Direction.left),
    L3("L3", "element/fenceL3", 3, Direction.left),
    L4("L4", "element/fenceL4", 4, Direction.left);

    /**
     * The fields are public and not final, so a change to one constant's field is seen by every
     * user of that constant.
     */
    public String imageName, code;
    public int needExplodeTimes;
    public Direction direction;

    private FenceType(String code, String imageName, int needExplodeTimes, Direction direction) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
        this.direction = direction;
    }

    /** The fence with this code, or null. */
    public static FenceType getFenceType(String code) {
        // The match is exact and case-sensitive: "t1" or " T1" gives null. A null code also gives
        // null, because equals is called on the constant's code.
        for (FenceType item : FenceType.values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }
}
