/*
 * Drives the in-level heads-up display for score, moves and a single goal counter. Each is updated
 * in its Grid or GoalSpec model and then shown on the labels, bar and icons in hudWidgets.
 * addScore passes the new total to checkStarRewards, which flies a star into its slot the first
 * time each of three thresholds is reached. The two centre getters return stage positions of the
 * goal icon and the moves label. Every method dereferences these fields without null checks, so
 * all of them must be assigned first.
 */
package app.booster;

import app.game.roles.GoalSpec;

import androidx.appcompat.widget.ScreenConfig;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.entity.Grid;

import app.spine.SpineActor;
import app.anim.AppUtils;
import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.HashMap;

import app.ui.view.DailyViews;

public final class LevelHud extends Group {
    public TargetPair goalState;
    /**
     * Needs at least three entries: indexes 0, 1 and 2 are compared, in that order, against the
     * score for stars one to three.
     */
    public int starThresholds[];
    public boolean star1Shown;
    public boolean star2Shown;
    public boolean star3Shown;
    public DailyViews hudWidgets;
    public LevelDataDefinition levelData;
    public GameScreen owner;
    public Grid moveCounter;
    public Vector2 tmpVector;
    public LevelState2 levelState;
    public GoalSpec goalView;

    /** Flies in the next star once the score passes its threshold; at most one star per call. */
    public final void checkStarRewards(int currentScore) {
        // The else-if chain launches at most one star per call. If a score of 350 passes
        // thresholds 100, 200 and 300 at once, only star one flies now, and stars two and three
        // follow on the next two addScore calls.
        int[] thresholds = this.starThresholds;
        if (currentScore >= thresholds[0] && !this.star1Shown) {
            final Actor actor = ScreenConfig.templateActor("littleStarOn");
            // The star starts 500 units below its slot's corner and is added to the slot's parent,
            // so both share one coordinate space.
            actor.setPosition(this.hudWidgets.star1Slot.getX(), this.hudWidgets.star1Slot.getY() - 500.0F);
            this.hudWidgets.star1Slot.getParent().addActor(actor);
            this.star1Shown = true;
            // Handed to the GameStarFly action under the r.runnable key. It plays the star sound
            // and places a succLight effect at the slot centre, since alignment 1 in getX and getY
            // is the centre.
            Runnable runnable1 = new Runnable() {
                @Override
                public final void run() {
                    SoundPlayer.play("game/sound.get.star1");
                    LevelHud hud = LevelHud.this;
                    float x = hud.hudWidgets.star1Slot.getX(1);
                    float y = hud.hudWidgets.star1Slot.getY(1);
                    Group parent = actor.getParent();
                    // No effect is added if the star has been removed from its parent before the
                    // callback runs.
                    if (parent != null) {
                        Actor light = GameContext.getInstance().particles.createEffect("succLight", 1.0F);
                        light.setPosition(x, y);
                        parent.addActor(light);
                    }
                }
            };
            HashMap paramsHashMap = new HashMap();
            paramsHashMap.put("r.runnable", runnable1);
            AppUtils.addActionWithParams(actor, "action_screen_game/GameStarFly", paramsHashMap);
        } else if (currentScore >= thresholds[1] && !this.star2Shown) {
            Actor actor = ScreenConfig.templateActor("littleStarOn");
            actor.setPosition(this.hudWidgets.star2Slot.getX(), this.hudWidgets.star2Slot.getY() - 500.0F);
            this.hudWidgets.star2Slot.getParent().addActor(actor);
            this.star2Shown = true;
            Runnable runnable2 = new Runnable() {
                @Override
                public final void run() {
                    SoundPlayer.play("game/sound.get.star2");
                    LevelHud hud = LevelHud.this;
                    float x = hud.hudWidgets.star2Slot.getX(1);
                    float y = hud.hudWidgets.star2Slot.getY(1);
                    Group parent = hud.hudWidgets.star2Slot.getParent();
                    if (parent != null) {
                        Actor light = GameContext.getInstance().particles.createEffect("succLight", 1.0F);
                        light.setPosition(x, y);
                        parent.addActor(light);
                    }
                }
            };
            HashMap paramsHashMap = new HashMap();
            paramsHashMap.put("r.runnable", runnable2);
            AppUtils.addActionWithParams(actor, "action_screen_game/GameStarFly", paramsHashMap);
        } else if (currentScore >= thresholds[2] && !this.star3Shown) {
            Actor actor = ScreenConfig.templateActor("littleStarOn");
            actor.setPosition(this.hudWidgets.star3Slot.getX(), this.hudWidgets.star3Slot.getY() - 500.0F);
            this.hudWidgets.star3Slot.getParent().addActor(actor);
            this.star3Shown = true;
            Runnable runnable3 = new Runnable() {
                @Override
                public final void run() {
                    SoundPlayer.play("game/sound.get.star3");
                    LevelHud hud = LevelHud.this;
                    float x = hud.hudWidgets.star3Slot.getX(1);
                    float y = hud.hudWidgets.star3Slot.getY(1);
                    Group parent = hud.hudWidgets.star3Slot.getParent();
                    if (parent != null) {
                        Actor light = GameContext.getInstance().particles.createEffect("succLight", 1.0F);
                        light.setPosition(x, y);
                        parent.addActor(light);
                    }
                }
            };
            HashMap paramsHashMap = new HashMap();
            paramsHashMap.put("r.runnable", runnable3);
            AppUtils.addActionWithParams(actor, "action_screen_game/GameStarFly", paramsHashMap);
        }
    }

    /**
     * Returns the goal icon's centre in stage coordinates, written into the GoalSpec's own
     * tmpVector, so callers must copy it before the next call reuses that vector.
     */
    public final Vector2 getTargetCenter() {
        GoalSpec goalSpec_ = goalView;
        Actor image_ = (Image) goalSpec_.widgets.icon;
        float halfWidth = image_.getWidth() / 2.0F;
        float halfHeight = ((Image) goalSpec_.widgets.icon).getHeight() / 2.0F;
        return image_.localToStageCoordinates(goalSpec_.tmpVector.set(halfWidth, halfHeight));
    }

    /**
     * Same as getTargetCenter but for the moves label, and it writes into this HUD's tmpVector,
     * which the next call overwrites.
     */
    public final Vector2 getGoalCenter() {
        Actor label_ = hudWidgets.movesLabel;
        float halfWidth = label_.getWidth() / 2.0F;
        float halfHeight = hudWidgets.movesLabel.getHeight() / 2.0F;
        return label_.localToStageCoordinates(tmpVector.set(halfWidth, halfHeight));
    }

    /**
     * Reads goalState, not goalView. For a matching, unfinished target of 20 with progress 12 it
     * returns 8; a different type or a completed goal gives 0.
     */
    public final int getCountFor(String targetType) {
        if (goalState.type.equals(targetType) && !goalState.isComplete())
            return goalState.targetCount - goalState.progress;
        return 0;
    }

    /**
     * Synchronized on this HUD, so two calls cannot interleave the Grid update with the label, bar
     * and star refresh. The total after adding, not the points, drives the star check.
     */
    public final synchronized void addScore(int points) {
        Grid grid_ = moveCounter;
        grid_.addScore(points);
        int i_ = grid_.score;
        hudWidgets.scoreLabel.setText(i_ + "");
        hudWidgets.scoreBar.setScore(i_);
        checkStarRewards(i_);
    }

    /**
     * Progress only moves while some count remains, and it is clamped to targetCount: target 10,
     * progress 8 and delta 5 give 13, stored as 10. Reaching zero remaining plays the completion
     * animation once, since later calls find nothing left and do nothing.
     */
    public final void addGoalProgress(int delta) {
        GoalSpec goalSpec_ = goalView;
        int i_ = goalSpec_.goal.targetCount;
        int i1_ = goalSpec_.progress;
        if (i_ - i1_ > 0) {
            if ((goalSpec_.progress = i1_ + delta) > i_) {
                goalSpec_.progress = i_;
            }
            goalSpec_.refresh();
            GoalSpec goalSpec1_ = goalView;
            if (goalSpec1_.goal.targetCount - goalSpec1_.progress <= 0) {
                ((Label) goalSpec1_.widgets.label).setVisible(false);
                ((SpineActor) goalSpec1_.widgets.spine).setVisible(true);
                ((SpineActor) goalSpec1_.widgets.spine).setAnimation("enter", false, null);
                ((SpineActor) goalSpec1_.widgets.spine).addAnimation("idle", true, 0.0F, null);
                ((Group) goalSpec1_.widgets.group).addAction(Actions.sequence(
                        Actions.delay(0.1F), Actions.scaleTo(1.5F, 1.5F, 0.2F),
                        Actions.delay(0.2F),
                        Actions.scaleTo(0.0F, 0.0F, 0.2F, Interpolation.pow2In)));
            }
        }
    }

    /**
     * Adds steps to the stored moves, shows the new count and pulses the icon to twice its size
     * and back.
     */
    public final void addMoves(int steps) {
        Grid grid_ = moveCounter;
        int i_ = grid_.moves;
        i_ += steps;
        grid_.moves = i_;
        hudWidgets.movesLabel.setText(i_ + "");
        hudWidgets.movesIcon.addAction(
                Actions.sequence(Actions.scaleTo(2.0F, 2.0F, 0.15F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
        // While five or fewer moves remain in an unfinished level, the label keeps its current
        // colour. Otherwise it is reset to white: for example, 3 plus 5 gives 8 and turns it
        // white.
        if (i_ <= 5 && !levelState.isFinished) {
            return;
        }
        hudWidgets.movesLabel.setColor(Color.WHITE);
    }
}
