/*
 * A scene2d group that keeps a reference to a Spine role actor.
 */
package app.game.roles;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.spine.SpineActor;

public final class RoleHolderGroup extends Group {
    public SpineActor roleActor;
}
