package com.google.android.gms.measurement.internal;

import app.board2.GameElement;

/**
 * A small task chosen by kind (the game's own class, placed in this package by the shrinker).
 * Kind 1 starts a swap move: the piece is drawn above its neighbours while it passes them.
 */
public final class h1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public h1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((GameElement) target).toFront();
        }
    }
}
