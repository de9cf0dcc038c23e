package com.fenvabex.frame;

/** Makes a test's game the running one, as VGame.create does, without opening its first screen. */
public final class HeldGame {
    private HeldGame() {
    }

    public static void hold(VGame game) {
        GameHolder.game = game;
    }
}
