/*
 * Starts one-shot spine effects inside a scene2d group and hands out pooled actions. A spine actor
 * is created by the game's spine loader, placed at the given coordinates and added as a child, so
 * it plays within that group's coordinate space. The stage overload adds to the stage root without
 * a skin, so there x and y are stage coordinates.
 */
package com.google.android.gms.internal.drive;

import app.core.GameContext;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** The game's effect helper: one-shot spine effects, and pooled actions. */
public final class EffectHelper {
    /** Plays a spine's animation once at x, y on the stage. */
    public static void playEffect(String spine, String animation, float x, float y, Stage stage) {
        playEffect(spine, null, animation, x, y, stage.getRoot());
    }

    /** Plays a spine's animation once, in the given skin if any, at x, y in the group. */
    public static void playEffect(String spine, String skin, String animation, float x, float y, Group group) {
        // The actor is added without any removal step here, so when it disappears is left to the
        // created effect.
        Actor actor = GameContext.getInstance().spines.createEffect(spine, skin, animation);
        actor.setPosition(x, y);
        group.addActor(actor);
    }

    /** An action of the given class from its pool. */
    public static <T extends Action> T obtainAction(Class<T> type) {
        // Actions.action takes the instance from the shared pool and attaches that pool, so the
        // action returns to it once finished.
        return Actions.action(type);
    }
}
