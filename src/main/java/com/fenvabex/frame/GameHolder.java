/*
 * Holds the running VGame in a static field that VGame.create sets.
 */
package com.fenvabex.frame;

/** Where the running game is reached from code that has no screen at hand. */
public final class GameHolder {
    static VGame game;

    public static VGame get() {
        return game;
    }
}
