package app.booster;

import app.spine.SpineActor;

/**
 * Removes the actor first, then runs the callback if one was given.
 */
final class RemoveThenRunListener extends com.esotericsoftware.spine.a_2.c_2 {

    private final SpineActor actor;
    private final Runnable callback;

    public RemoveThenRunListener(SpineActor actor, Runnable callback) {
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public final void a() {
        this.actor.remove();
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
