/*
 * Dispatches on kind to one of three tasks and casts target to the type that kind expects. Kinds
 * other than 1, 2 and 4 do nothing.
 */
package com.google.android.gms.common.api.internal;

import app.board2.BaseTile;
import app.board2.GameElement;
import app.board2.LevelState2;
import game.dialog.SettingDialog;

/**
 * A small board task chosen by kind (the game's own class, placed in this package by the
 * shrinker). Kind 1 ends one piece's reshuffle move; when the last shuffled piece has arrived,
 * the round that the reshuffle held resumes. Kind 2 takes a floor tile that a hit has cleared off
 * the board, once its break has shown. Kind 4 shows the player's head picture again in the
 * settings when the head picker closes.
 */
public final class TargetKindTask implements Runnable {
    public final int kind;
    public final Object target;

    public TargetKindTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            GameElement element = (GameElement) target;
            // Cleared first, so this element no longer counts in the check below.
            element.isShuffling = false;
            LevelState2 model = element.context;
            // Any element still moving ends the task here, so only the last arrival clears the
            // list and resumes the round. Example: with three shuffled pieces, the round resumes
            // on the third call.
            for (Object other : model.shuffledElements) {
                if (((GameElement) other).isShuffling) {
                    return;
                }
            }
            // The list is emptied before the round resumes.
            model.shuffledElements.clear();
            model.nextState.runNext(null);
        } else if (kind == 2) {
            ((BaseTile) target).activate();
        } else if (kind == 4) {
            ((SettingDialog) target).loadHeadPic();
        }
    }
}
