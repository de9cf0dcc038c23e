/*
 * Carries a kind fixed at construction and a mutable okButton slot that stays null until it is
 * assigned.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

/** The rate dialog's views (the game's own class, placed in this package by the shrinker). */
public final class RateDialogButtons {
    public final int kind;
    public Object okButton;

    public RateDialogButtons(int kind) {
        this.kind = kind;
    }
}
