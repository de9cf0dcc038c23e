/*
 * Runs one of several small tasks chosen by the kind number. Kind 1 raises a board element to the
 * top of its parent's drawing order. Kinds 2 and 5 refresh a dialog's middle and bottom widgets
 * and then slide it in again. Any other kind does nothing.
 */
package com.google.android.gms.measurement.internal;

import app.board2.GameElement;
import game.dialog.AnimatedDialog;

/**
 * A small task chosen by kind (the game's own class, placed in this package by the shrinker).
 * Kind 1 starts a swap move: the piece is drawn above its neighbours while it passes them. Kinds 2
 * (the booster shop) and 5 (the move supply, the daily challenge) bring a dialog back when the coin
 * shop opened over it closes: its coin widgets show the coins just bought and its content slides in.
 */
public final class BringForwardRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BringForwardRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target is cast by kind, so a target of the wrong class throws ClassCastException
        // when run.
        if (kind == 1) {
            ((GameElement) target).toFront();
        } else if (kind == 2 || kind == 5) {
            // Widgets are refreshed before the slide-in, so the dialog reappears already showing
            // the updated values.
            AnimatedDialog dialog = (AnimatedDialog) target;
            if (dialog.middleWidget != null) {
                dialog.middleWidget.refresh();
            }
            if (dialog.bottomWidget != null) {
                dialog.bottomWidget.refresh();
            }
            dialog.fadeInFromAbove();
        }
    }
}
