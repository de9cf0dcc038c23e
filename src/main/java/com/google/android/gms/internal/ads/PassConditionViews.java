/*
 * Holds the pass-condition dialog's ten views, including three separate star slots, as Object
 * references that readers must cast to their widget types.
 */
package com.google.android.gms.internal.ads;

/**
 * The pass-condition dialog's views (the game's own class, placed in this package by the shrinker).
 */
public final class PassConditionViews {
    public Object levelLabel;
    public Object targetDescLabel;
    public Object partnerGroup;
    public Object watchAdGroup;
    public Object star1;
    public Object star2;
    public Object star3;
    public Object targetImage;
    public Object watchAdButton;
    public Object playButton;
}
