/*
 * Names the special explosion kinds, each with a code and a name string. Some codes are short,
 * from a1 to a6, while the others repeat the name.
 */
package com.fenvabex.match3.core.enums;

public enum MagicType {
    horizontal("a1", "horizontal"), // 水平爆炸
    vertical("a2", "vertical"), // 竖直爆炸
    cross("a3", "cross"), // 十字爆炸
    grid("a4", "grid"),
    help("a5", "help"),
    Super("a6", "super"),
    hOrV("a/b", "hOrV"), // 水平竖直
    help2("help2", "help2"),
    same("same", "same"), // 全同消
    onceGrid("onceGrid", "onceGrid"),
    bigGrid("bigGrid", "bigGrid"),
    bigCross("bigCross", "bigCross"),
    smallCross("smallCross", "smallCross"),
    clear("clear", "clear"),
    clearBomb("clearBomb", "clearBomb"),
    bigBomb("bigBomb", "bigBomb"),
    smallXCross("smallXCross", "smallXCross");

    /**
     * This field differs from the enum's own name(): for Super, name() gives "Super" while this
     * field holds "super"; note also that hOrV has the code "a/b".
     */
    public String name, code;

    private MagicType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
