package com.badlogic.gdx.math;

/** The game's string helpers. */
public final class a_2 {
    public static String b(String first, String second) {
        return first + second;
    }

    public static String h(String first, String second, String third) {
        return first + second + third;
    }
}
