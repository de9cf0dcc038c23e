/*
 * Holds the autoplay dialog's four views as Object references, which readers must cast to their
 * widget types.
 */
package com.google.android.gms.internal.ads;

/** The autoplay dialog's views (the game's own class, placed in this package by the shrinker). */
public final class AutoplayViews {
    public Object levelsLabel;
    public Object contentGroup;
    public Object startButton;
    public Object stopButton;
}
