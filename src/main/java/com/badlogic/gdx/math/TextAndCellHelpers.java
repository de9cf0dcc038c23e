/*
 * Joins two or three strings with +, where a null turns into "null". It also appends a new
 * GridPoint2 cell to a raw list.
 */
package com.badlogic.gdx.math;

/** The game's string helpers. */
public final class TextAndCellHelpers {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Adds the cell (x, y) to a list of cells. */
    public static void addCell(java.util.List list, int x, int y) {
        list.add(new GridPoint2(x, y));
    }
}
