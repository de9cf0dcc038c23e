/*
 * Describes the two covering kinds, each with a code, an image name and how many explosions remove
 * it: covering (g5) takes 1 and covering2 (g6) takes 2.
 */
package com.fenvabex.match3.core.enums;

public enum CoveringType {
    covering("g5", "element/covering", 1),
    covering2("g6", "element/covering2", 2);

    public String code;
    public String imageName;
    public int needExplodeTimes;

    private CoveringType(String code, String imageName, int needExplodeTimes) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
    }
}
