/*
 * Spine listener that RolePanel.playUse attaches to the use track entry. It runs the callback when
 * the use event fires and unlocks the owning panel when that entry ends.
 */
package app.game.roles;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

public final class UseEventListener extends AnimationState.AnimationStateAdapter {

    public final RolePanel owner;
    public final Runnable callback;

    public UseEventListener(RolePanel owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {
        // Only events named use trigger the callback, and a null callback is skipped.
        if (event.getData().getName().equals("use")) {
            Runnable cb = callback;
            if (cb != null) {
                cb.run();
            }
        }
    }

    @Override
    public void end(AnimationState.TrackEntry entry) {
        // Clearing locked here lets the panel be used again once its use animation entry has
        // ended.
        RolePanel panel = owner;
        panel.locked = false;
    }
}
