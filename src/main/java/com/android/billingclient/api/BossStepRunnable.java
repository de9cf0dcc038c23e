/*
 * Hides the road actor at one cell when a boss steps there. The actor is looked up in the
 * handler's effect group by the cell's x and y and the boss's key.
 */
package com.android.billingclient.api;

import app.barrier.MoveStep;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.effects.BossClearHandler;

/**
 * One step of a walking boss (the game's own class, placed in this package by the shrinker):
 * the road piece of the boss's road on the cell it steps onto is walked over and hidden.
 */
public final class BossStepRunnable implements Runnable {
    public final BossClearHandler handler;
    public final MoveStep boss;
    public final GridPoint2 point;

    public BossStepRunnable(BossClearHandler handler, MoveStep boss, GridPoint2 point) {
        this.handler = handler;
        this.boss = boss;
        this.point = point;
    }

    @Override
    public final void run() {
        // The effect group may be gone by the time this runs, and then there is nothing to hide.
        if (handler.effectGroup == null) {
            return;
        }
        Actor road = handler.effectGroup.findChild(point.x, point.y, boss.key);
        // A cell with no road actor for this key is skipped.
        if (road != null) {
            road.setVisible(false);
        }
    }
}
