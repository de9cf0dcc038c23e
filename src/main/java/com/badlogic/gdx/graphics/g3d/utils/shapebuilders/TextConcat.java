/*
 * Joins two strings with +, so a null on either side becomes the text "null".
 */
package com.badlogic.gdx.graphics.g3d.utils.shapebuilders;

/** The game's string helper. */
public final class TextConcat {
    /** The two texts joined. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
