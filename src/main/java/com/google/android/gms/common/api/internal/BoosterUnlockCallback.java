/*
 * Holds a screen, a booster and a follow-up task for a deferred step, and only kind 2 does
 * anything. That kind runs a TaggedRunnable of kind 4 on the screen and booster, then runs next,
 * so next always starts after that step has finished. A null next throws only after the first step
 * has run.
 */
package com.google.android.gms.common.api.internal;

import com.fenvabex.screens.GameScreen;
import app.booster.TaggedRunnable;

/**
 * A small task chosen by kind (the game's own class, placed in this package by the shrinker).
 * Kind 2 closes the booster unlock dialog's step: the unlocked booster's starting stock is given
 * (once per booster), then the level goes on.
 */
public final class BoosterUnlockCallback implements Runnable {
    public final GameScreen handler;
    public final Object booster;
    public final Runnable next;
    public final int kind;

    public BoosterUnlockCallback(GameScreen handler, Object booster, Runnable next, int kind) {
        this.handler = handler;
        this.booster = booster;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            new TaggedRunnable(4, handler, booster).run();
            next.run();
        }
    }
}
