/*
 * A mutable pair with a fixed int kind that tells callers how to read b and c. Both b and c start
 * as null.
 */
package com.android.billingclient.api;

/**
 * A pair of values tagged with a kind (the game's own class, placed in this package by the
 * shrinker): a swap candidate for the move scorers (b the piece, c the helper magic), or a holder
 * of two dialog buttons.
 */
public final class TaggedPair {
    public final int kind;
    public Object b;
    public Object c;

    public TaggedPair(int kind) {
        this.kind = kind;
    }
}
