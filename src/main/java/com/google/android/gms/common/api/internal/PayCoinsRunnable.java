/*
 * Makes a deferred coin payment, and only kind 1 acts. It spends amount coins through the player
 * profile, calls GameHelper.saveGame, and then refreshes the dialog's middle widget so it can show
 * the new balance. The target must be an AnimatedDialog or the cast throws, and this happens after
 * the coins are already spent.
 */
package com.google.android.gms.common.api.internal;

import app.data.GameHelper;
import app.data.PlayerProfile;
import game.dialog.AnimatedDialog;

/**
 * A small task chosen by kind (the game's own class, placed in this package by the shrinker).
 * Kind 1 pays for a purchase with coins as the coin leaves the dialog's coin banner.
 */
public final class PayCoinsRunnable implements Runnable {
    public final int amount;
    public final int kind;
    public final Object target;

    public PayCoinsRunnable(int amount, int kind, Object target) {
        this.amount = amount;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            PlayerProfile.getInstance().spendCoins(amount);
            GameHelper.saveGame();
            ((AnimatedDialog) target).middleWidget.refresh();
        }
    }
}
