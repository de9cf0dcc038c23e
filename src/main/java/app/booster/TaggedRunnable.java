/*
 * Packs several unrelated deferred callbacks into one Runnable whose kind picks the branch to run.
 * Kind 0 clears a BoardView's updated flag, kind 4 grants first-time boosters, kind 6 animates a
 * SuccessDialog's earned stars and kind 7 removes an actor. Kinds 0, 6 and 7 also run the payload
 * Runnable when it is not null. target and payload are cast to the types their kind expects, so a
 * mismatched pair throws ClassCastException; any other kind does nothing.
 */
package app.booster;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.screens.GameScreen;
import app.data.PlayerProfile;
import app.ui.view.MainViews;

import game.dialog.SuccessDialog;
import game.dialog.StarAddRunnable;
import game.dialog.StarEffect2Runnable;
import game.dialog.StarEffect3Runnable;

/** Runs one of several small callbacks, chosen by {@code kind}. */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaggedRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** Same as the three-argument form, with payload and target given the other way round. */
    public TaggedRunnable(int kind, Object payload, Object target, boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 7 with no payload, so running it just removes the actor.
     */
    public TaggedRunnable(Actor remover) {
        this.kind = 7;
        this.target = remover;
        this.payload = null;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BoardView boardView = (BoardView) this.target;
                Object obj = this.payload;
                // Cleared before the payload runs, so the callback already sees the flag as false.
                boardView.state.updated = false;
                Runnable runnable = (Runnable) obj;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 4:
                PlayerProfile profile = PlayerProfile.getInstance();
                BoosterType booster = (BoosterType) this.payload;
                String rewardKey = "init_reward_" + booster.code;
                // Grant the starting boosters only once per booster type
                if (!profile.gameSettings.getBoolean(rewardKey, false)) {
                    // Three of the booster are added and the flag is stored; commitCounts runs on
                    // every call, whether or not boosters were granted.
                    profile.addBooster(booster, 3);
                    profile.setFlag("init_reward_" + booster.code, true);
                }
                ((GameScreen) this.target).bottomGroup.commitCounts();
                return;
            case 6:
                SuccessDialog dailyChallengeDialog = (SuccessDialog) this.target;
                // levelTarget is the earned star count; the three empty frames show regardless.
                int i5 = dailyChallengeDialog.levelTarget;
                MainViews mainViews = dailyChallengeDialog.ui;
                mainViews.starFrame1.setVisible(true);
                mainViews.starFrame3.setVisible(true);
                mainViews.starFrame2.setVisible(true);
                Runnable runnable2 = (Runnable) this.payload;
                if (i5 > 0) {
                    Image image = mainViews.star1;
                    Image image2 = mainViews.star2;
                    Image image3 = mainViews.star3;
                    // Stars build up, so a count of 2 animates stars one and two. Each starts
                    // invisible at scale 10, waits 0.2, 0.4 or 0.6 s, fades in over 0.1 s while
                    // shrinking to 1 over 0.2 s, then runs its effect runnable. Star three needs
                    // exactly 3.
                    if (i5 >= 1) {
                        image.setScale(10.0f);
                        image.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.delay(0.2f), Actions.parallel(Actions.alpha(1.0f, 0.1f, Interpolation.pow2In), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)), Actions.run(new StarAddRunnable(dailyChallengeDialog, image))));
                    }
                    if (i5 >= 2) {
                        image2.setScale(10.0f);
                        image2.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.delay(0.4f), Actions.parallel(Actions.alpha(1.0f, 0.1f, Interpolation.pow2In), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)), Actions.run(new StarEffect2Runnable(dailyChallengeDialog, image2))));
                    }
                    if (i5 == 3) {
                        image3.setScale(10.0f);
                        image3.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true), Actions.delay(0.6f), Actions.parallel(Actions.alpha(1.0f, 0.1f, Interpolation.pow2In), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)), Actions.run(new StarEffect3Runnable(dailyChallengeDialog, image3))));
                    }
                    if (runnable2 != null) {
                        // The payload waits 0.8 s per star on the dialog: for three stars that is
                        // 2.4 s, after the last star's 0.6 s delay and 0.2 s shrink.
                        dailyChallengeDialog.addAction(Actions.delay(i5 * 0.8f, Actions.run(runnable2)));
                        return;
                    }
                    return;
                }
                // With no stars earned, the payload runs at once.
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 7:
                Actor actorRemover = (Actor) this.target;
                Runnable runnable3 = (Runnable) this.payload;
                // The payload runs before the actor leaves its parent.
                if (runnable3 != null) {
                    runnable3.run();
                }
                actorRemover.remove();
                return;
        }
    }
}
