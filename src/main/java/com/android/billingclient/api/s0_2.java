package com.android.billingclient.api;

/**
 * The level's conveyor belts (the game's own class, placed in this package by the shrinker): a
 * holds a Map from each belt cell to the MoveFlow that leaves it.
 */
public final class s0_2 {
    public Object a;
}
