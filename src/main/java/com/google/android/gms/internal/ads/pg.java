package com.google.android.gms.internal.ads;

/**
 * The booster unlock dialog's views (the game's own class, placed in this package by the shrinker):
 * b the description, c the title, d the help animation's group, f the booster image, n the confirm
 * button.
 */
public final class pg {
    public Object b;
    public Object c;
    public Object d;
    public Object f;
    public Object n;
}
