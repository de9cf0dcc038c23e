/*
 * Lists three families of frozen overlays, with codes b1 to b6, c1 to c6 and d1 to d6. Each has an
 * image and a needExplodeTimes equal to its code's digit, so b3, c3 and d3 all need 3 explosions.
 * Unlike ElementType, this enum has no code lookup.
 */
package com.fenvabex.match3.core.enums;

public enum FrozenType {
    frozen("b1", "element/frozen", 1), // 冰冻牌1
    frozen2("b2", "element/frozen2", 2), // 冰冻牌2
    frozen3("b3", "element/frozen3", 3), // 冰冻牌3
    frozen4("b4", "element/frozen4", 4), // 冰冻牌4
    frozen5("b5", "element/frozen5", 5), // 冰冻牌5
    frozen6("b6", "element/frozen6", 6), // 冰冻牌6
    frozenB("c1", "element/frozenB", 1),
    frozenB2("c2", "element/frozenB2", 2),
    frozenB3("c3", "element/frozenB3", 3),
    frozenB4("c4", "element/frozenB4", 4),
    frozenB5("c5", "element/frozenB5", 5),
    frozenB6("c6", "element/frozenB6", 6), // 冰冻牌6
    frozenC("d1", "element/frozenC", 1),
    frozenC2("d2", "element/frozenC2", 2),
    frozenC3("d3", "element/frozenC3", 3),
    frozenC4("d4", "element/frozenC4", 4),
    frozenC5("d5", "element/frozenC5", 5),
    frozenC6("d6", "element/frozenC6", 6); // 冰冻牌6

    public String imageName, code;
    /**
     * Ranges from 1 to 6 and matches the number in the constant's name, with 1 for the unnumbered
     * constants.
     */
    public int needExplodeTimes;

    private FrozenType(String code, String imageName, int needExplodeTimes) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
    }
}
