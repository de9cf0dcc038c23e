package com.badlogic.gdx.graphics.g3d.utils.shapebuilders;

/** The game's string helper. */
public final class a_2 {
    /** The two texts joined. */
    public static String i(String first, String second) {
        return first + second;
    }
}
