package com.google.android.gms.internal.ads;

/**
 * The beginner pack dialog's views (the game's own class, placed in this package by the shrinker):
 * a the buy button, b the info label, c the original price label, d the tag group, f the loading
 * image.
 */
public final class bc {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object f;
}
