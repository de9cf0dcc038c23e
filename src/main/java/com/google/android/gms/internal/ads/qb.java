package com.google.android.gms.internal.ads;

/**
 * The pass-condition dialog's views (the game's own class, placed in this package by the shrinker):
 * a level label, b goal text, c partners, d ad group, e-g stars, h goal image, i watch-ad button, j
 * play button.
 */
public final class qb {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public Object j;
}
