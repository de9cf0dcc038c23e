/*
 * Holds one spin's outcome as a fixed pair: the slot index the wheel lands on and its reward
 * object.
 */
package com.android.billingclient.api;

/**
 * A lottery spin's result (the game's own class, placed in this package by the shrinker): the
 * wheel slot and the reward it gives.
 */
public final class LotteryResult {
    public final int slot;
    public final Object reward;

    public LotteryResult(int slot, Object reward) {
        this.slot = slot;
        this.reward = reward;
    }
}
