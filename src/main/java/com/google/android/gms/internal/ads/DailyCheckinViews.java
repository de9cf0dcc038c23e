/*
 * Holds the daily check-in dialog's four views as Object references, so readers cast them before
 * use.
 */
package com.google.android.gms.internal.ads;

/**
 * The daily check-in dialog's views (the game's own class, placed in this package by the shrinker).
 */
public final class DailyCheckinViews {
    public Object checkedInGroup;
    public Object remindGroup;
    public Object confirmButton;
    public Object rewardButton;
}
