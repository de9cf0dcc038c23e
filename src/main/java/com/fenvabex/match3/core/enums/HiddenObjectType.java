/*
 * Three hidden object kinds, with codes i1 to i3, each paired with its image.
 */
package com.fenvabex.match3.core.enums;

public enum HiddenObjectType {
    map1("i1", "element/map1"),
    map2("i2", "element/map2"),
    map3("i3", "element/map3");

    public String imageName, code;

    private HiddenObjectType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * Looks for an exact, case-sensitive code match over all three constants; an unknown or null
     * code returns null.
     */
    public static HiddenObjectType getHiddenObjectType(String code) {
        for (HiddenObjectType item : HiddenObjectType.values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }
}
