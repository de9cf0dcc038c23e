package com.google.android.gms.internal.ads;

/**
 * The autoplay dialog's views (the game's own class, placed in this package by the shrinker): a the
 * level list label, b the level range group, c start, d stop.
 */
public final class c4_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
