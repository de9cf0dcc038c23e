/*
 * Maps level win conditions to a type string and an English description.
 */
package com.fenvabex.match3.core.enums;

public enum PassConditionType {
    takeHome("home", "Take boss to home"),
    findHiddenObjects("map", "Find # fruits"),
    findGolds("gold", "Collect # Pears"),
    bringDown("goal", "Bring down # Pearls"),
    fillJam("jam", "Fill Jam"),
    dropJam("dropJam", "Fill Jam");

    public String type, description;

    private PassConditionType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Returns the constant whose type matches exactly, so "gold" gives findGolds, or null when
     * none matches. fillJam and dropJam share a description, so the description cannot identify
     * the condition.
     */
    public static PassConditionType getType(String type) {
        for (PassConditionType item : PassConditionType.values()) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        return null;
    }
}
