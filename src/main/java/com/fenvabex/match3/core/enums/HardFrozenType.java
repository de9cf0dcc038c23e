/*
 * Hard frozen overlays with codes e1 to e6, each needing as many explosions as its code's digit,
 * so e4 needs 4. The constant names repeat FrozenType's, but the images are the hardFrozen ones.
 */
package com.fenvabex.match3.core.enums;

public enum HardFrozenType {
    frozen("e1", "element/hardFrozen", 1), // 冰冻牌1
    frozen2("e2", "element/hardFrozen2", 2), // 冰冻牌2
    frozen3("e3", "element/hardFrozen3", 3), // 冰冻牌3
    frozen4("e4", "element/hardFrozen4", 4), // 冰冻牌4
    frozen5("e5", "element/hardFrozen5", 5), // 冰冻牌5
    frozen6("e6", "element/hardFrozen6", 6); // 冰冻牌6

    public String imageName, code;
    public int needExplodeTimes;

    private HardFrozenType(String code, String imageName, int needExplodeTimes) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
    }
}
