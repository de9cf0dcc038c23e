/*
 * Snaps the animated element back onto its grid cell when run, discarding any leftover fractional
 * offset from the move animation.
 */
package com.google.android.gms.internal.ads;

import app.board2.GameElement;
import match3.board.PieceMoveAnimation;

/**
 * Runs when an element's fall path ends (the game's own class, placed in this package by the
 * shrinker): the piece is set exactly on its cell, the same 76-pixel grid the fall steps use.
 */
public final class SnapToCellRunnable implements Runnable {
    public final PieceMoveAnimation animation;
    public final boolean landed;
    public final int kind;

    public SnapToCellRunnable(PieceMoveAnimation animation, boolean landed, int kind) {
        this.animation = animation;
        this.landed = landed;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GameElement element = animation.origin;
        // Cell index times the 76-pixel cell size gives the position, for example posX 3 and posY
        // 2 puts the element at (228, 152).
        element.setPosition(element.posX * 76.0f, element.posY * 76.0f);
    }
}
