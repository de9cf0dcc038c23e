package com.google.android.gms.internal.ads;

/**
 * A reward item's views (the game's own class, placed in this package by the shrinker): a the
 * number label, b the background, c the image, d the progress bar.
 */
public final class sb {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
