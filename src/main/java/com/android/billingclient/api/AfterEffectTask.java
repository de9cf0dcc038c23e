/*
 * Runs one deferred action chosen by kind, and each kind reads the three Object fields
 * differently. Kinds other than 3 and 4 do nothing.
 */
package com.android.billingclient.api;

import app.booster.BoosterList;
import app.data.PlayerProfile;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import game.controller.GameHolder2;
import game.dialog.RewardDialog;
import reward.ProgressItem;

/**
 * A small task chosen by kind (the game's own class, placed in this package by the shrinker).
 * Kind 3 flies a completed progress reward to its slot once its completion effect has played.
 * Kind 4 fires a booster on the board: the pieces it hit explode, and one booster of its type is
 * used up, unless this level unlocks it (then it is unlimited); the booster bar shows the count.
 */
public final class AfterEffectTask implements Runnable {
    /**
     * For kind 3 this is the ProgressItem; for kind 4 it is the GameHolder2 whose screen owns the
     * board and the booster bar.
     */
    public final Object first;
    /**
     * For kind 3 this is the Vector2 target; for kind 4 it is the ExplodeInformation to explode.
     */
    public final Object second;
    /**
     * For kind 3 this is the RewardCallback passed to flyTo; for kind 4 it is the BoosterType that
     * was fired.
     */
    public final Object third;
    public final int kind;

    public AfterEffectTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((ProgressItem) first).flyTo((Vector2) second, (RewardDialog.RewardCallback) third);
        } else if (kind == 4) {
            GameHolder2 holder = (GameHolder2) first;
            BoosterType type = (BoosterType) third;
            // The explosion comes first, so the count drops only after the board has been hit.
            holder.screen.swapController.explode2((ExplodeInformation) second);
            BoosterList bar = holder.screen.screen.bottomGroup;
            if (!((BoosterList.BoosterItem) bar.itemsByType.get(type)).isCurrentUnlock) {
                PlayerProfile.getInstance().addBooster(type, -1);
            }
            // This runs after the profile change, so the bar shows the new count, for example 3
            // becoming 2 after a bomb.
            bar.commitCounts();
        }
    }
}
