package com.android.billingclient.api;

/**
 * A pair of values (the game's own class, placed in this package by the shrinker): the lottery's
 * wheel slot (a) and the reward it gives (b).
 */
public final class f0_2 {
    public final int a;
    public final Object b;

    public f0_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
