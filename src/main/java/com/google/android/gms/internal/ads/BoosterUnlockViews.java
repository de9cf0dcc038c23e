/*
 * Holds the booster unlock dialog's five views as Object references, so every reader casts to the
 * widget it expects.
 */
package com.google.android.gms.internal.ads;

/**
 * The booster unlock dialog's views (the game's own class, placed in this package by the shrinker).
 */
public final class BoosterUnlockViews {
    public Object descLabel;
    public Object titleLabel;
    public Object helpGroup;
    public Object boosterImage;
    public Object confirmButton;
}
