package com.google.android.gms.internal.ads;

/**
 * The quit-game dialog's buttons (the game's own class, placed in this package by the shrinker): b
 * quit, c resume.
 */
public final class j8_2 {
    public final int a;
    public Object b;
    public Object c;

    public j8_2(int kind) {
        this.a = kind;
    }
}
