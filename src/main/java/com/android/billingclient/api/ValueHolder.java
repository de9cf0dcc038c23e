/*
 * A single mutable Object slot that callers cast back to whatever they stored. It starts as null.
 */
package com.android.billingclient.api;

/**
 * One value (the game's own class, placed in this package by the shrinker): the level's conveyor
 * belts (a Map from each belt cell to the MoveFlow that leaves it), a dialog's content group or
 * its ok button.
 */
public final class ValueHolder {
    public Object a;
}
