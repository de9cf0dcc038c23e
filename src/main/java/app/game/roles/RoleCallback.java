/*
 * One listener class serves several panel animations, and kind says which one; end acts only for
 * kind 0, so any other kind has no effect there.
 */
package app.game.roles;

import com.esotericsoftware.spine.AnimationState;

/**
 * Spine listener of a role panel's animation, chosen by kind. Kind 0, on the panel's "enter":
 * when it ends the panel can be used.
 */
public final class RoleCallback extends AnimationState.AnimationStateAdapter {
    public final int kind;
    public final RolePanel panel;

    public RoleCallback(int kind, RolePanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void end(AnimationState.TrackEntry entry) {
        if (kind == 0) {
            panel.locked = false;
        }
    }
}
