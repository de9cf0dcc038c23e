/*
 * Holds the quit dialog's two buttons as Object references, plus a kind number fixed once by the
 * constructor.
 */
package com.google.android.gms.internal.ads;

/**
 * The quit-game dialog's buttons (the game's own class, placed in this package by the shrinker).
 */
public final class QuitGameButtons {
    public final int kind;
    public Object quitButton;
    public Object resumeButton;

    public QuitGameButtons(int kind) {
        this.kind = kind;
    }
}
