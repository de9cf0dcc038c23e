package com.android.billingclient.api;

import com.badlogic.gdx.math.Vector2;

import game.dialog.RewardDialog;
import reward.ProgressItem;

/**
 * A deferred step chosen by kind (the game's own class, placed in this package by the shrinker).
 * Kind 3 flies a completed progress reward to its slot once its completion effect has played.
 */
public final class h0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public h0_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((ProgressItem) a).flyTo((Vector2) b, (RewardDialog.RewardCallback) c);
        }
    }
}
