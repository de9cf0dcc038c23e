/*
 * Holds three Object view references named a, b and c; the dialog that fills them decides what
 * each holds and must cast on reading.
 */
package com.google.android.gms.internal.ads;

/**
 * Three views of a dialog (the game's own class, placed in this package by the shrinker): the
 * toast's text, background and icon, or the failure dialog's level label, pass and retry buttons.
 */
public final class PopupViews {
    public Object a;
    public Object b;
    public Object c;
}
