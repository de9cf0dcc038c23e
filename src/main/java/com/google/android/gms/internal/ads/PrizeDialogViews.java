/*
 * Holds five Object view references named a, b, c, d and f, with no e; the dialog that fills them
 * decides each widget and casts on reading.
 */
package com.google.android.gms.internal.ads;

/**
 * Five views of a dialog (the game's own class, placed in this package by the shrinker): the redeem
 * code dialog's code label, message label, message group, code group and submit button (f), or the
 * lottery's play and ad groups, wheel, paid and free spin buttons.
 */
public final class PrizeDialogViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object f;
}
