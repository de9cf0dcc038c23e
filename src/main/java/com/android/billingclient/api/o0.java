package com.android.billingclient.api;

/**
 * A pair of values tagged with a kind (the game's own class, placed in this package by the
 * shrinker): a swap candidate for the move scorers (b the piece, c the helper magic), or a holder
 * of two dialog buttons.
 */
public final class o0 {
    public final int a;
    public Object b;
    public Object c;

    public o0(int kind) {
        this.a = kind;
    }
}
