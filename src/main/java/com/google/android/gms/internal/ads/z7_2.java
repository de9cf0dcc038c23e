package com.google.android.gms.internal.ads;

/**
 * The daily check-in dialog's views (the game's own class, placed in this package by the shrinker):
 * a the checked-in group, b the reminder group, c confirm, d the reward button.
 */
public final class z7_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
