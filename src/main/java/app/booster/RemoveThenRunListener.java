/*
 * Spine listener that, when a track entry completes, removes its actor and then runs an optional
 * callback.
 */
package app.booster;

import app.spine.SpineActor;
import com.esotericsoftware.spine.AnimationState;

final class RemoveThenRunListener extends AnimationState.AnimationStateAdapter {

    private final SpineActor actor;
    private final Runnable callback;

    public RemoveThenRunListener(SpineActor actor, Runnable callback) {
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        // Removal comes first, so the callback runs with the actor already detached.
        this.actor.remove();
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
