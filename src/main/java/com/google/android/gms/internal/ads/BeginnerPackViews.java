/*
 * Holds the beginner pack dialog's five views as Object references, so every reader casts to the
 * widget it expects.
 */
package com.google.android.gms.internal.ads;

/**
 * The beginner pack dialog's views (the game's own class, placed in this package by the shrinker).
 */
public final class BeginnerPackViews {
    public Object buyButton;
    public Object infoLabel;
    public Object origPriceLabel;
    public Object tagGroup;
    public Object loadingImage;
}
