/*
 * Holds two values with getters only; nothing here sets them after construction.
 */
package com.fenvabex.match3.help;

/** A help step's text: the string key and the height it is shown at. */
public class Tip {
    private String key;
    private float textY;

    public String getKey() {
        return key;
    }

    public float getTextY() {
        return textY;
    }
}
