package com.google.android.gms.ads.nonagon.signalgeneration;

/**
 * The rate dialog's views (the game's own class, placed in this package by the shrinker): b the ok
 * button.
 */
public final class e_2 {
    public final int a;
    public Object b;

    public e_2(int kind) {
        this.a = kind;
    }
}
