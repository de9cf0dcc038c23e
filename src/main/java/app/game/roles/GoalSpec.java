/*
 * Holds the goal entry and the player's progress toward it, plus the actors that show them;
 * refresh turns the two numbers into the label's text, and label must be a Label.
 */
package app.game.roles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.entity.TargetPair;

/**
 * The HUD's view of the level goal: its icon, the count still to collect, the spine played when
 * it is reached, and the group holding them.
 */
public final class GoalSpec {
    /** The actors of one goal view. */
    public static final class Widgets {
        public Actor icon;
        public Actor label;
        public Actor spine;
        public Actor group;
    }

    public final Widgets widgets = new Widgets();
    public final Vector2 tmpVector = new Vector2();
    public TargetPair goal;
    /**
     * refresh subtracts progress from goal.targetCount, so with 20 to collect and 23 collected the
     * label shows 0.
     */
    public int progress;

    /** Shows what is still to collect, never below 0. */
    public void refresh() {
        ((Label) widgets.label).setText(Math.max(0, goal.targetCount - progress) + "");
    }
}
