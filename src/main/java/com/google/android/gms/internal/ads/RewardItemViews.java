/*
 * Holds a reward item's four views as Object references, which readers cast to their widget types.
 */
package com.google.android.gms.internal.ads;

/** A reward item's views (the game's own class, placed in this package by the shrinker). */
public final class RewardItemViews {
    public Object numLabel;
    public Object background;
    public Object image;
    public Object progressBar;
}
