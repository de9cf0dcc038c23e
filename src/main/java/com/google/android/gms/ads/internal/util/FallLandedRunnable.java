/*
 * Reports a finished fall to the board's input controller, with the constructor's kind deciding
 * both the type of target and the callback. Kind 3 expects a PieceMoveAnimation and passes its
 * origin element to onElementRemoved; kind 4 expects a DropTileLayer and passes it to
 * onStateChanged. Any other kind does nothing, and a target of the wrong type throws
 * ClassCastException.
 */
package com.google.android.gms.ads.internal.util;

import app.board2.DropTileLayer;
import app.board2.GameElement;
import match3.board.PieceMoveAnimation;

/**
 * The last step of a fall (the game's own class, placed in this package by the shrinker): kind 3
 * tells the flow controller that an element has landed, kind 4 that a drop tile has.
 */
public final class FallLandedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FallLandedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            GameElement element = ((PieceMoveAnimation) target).origin;
            element.board2.inputController.onElementRemoved(element);
        } else if (kind == 4) {
            DropTileLayer tile = (DropTileLayer) target;
            tile.board.inputController.onStateChanged(tile);
        }
    }
}
