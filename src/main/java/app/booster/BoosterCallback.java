/*
 * Wraps one deferred step in a Runnable whose behavior is picked by kind when run() is called,
 * with payload carrying its input.
 */
package app.booster;

import app.game.roles.CallbackRunnable;

/**
 * A level-start step chosen by kind. Kind 0 runs when the pass-condition dialog closes: the level
 * start goes on with the help dialog and the booster reward check (CallbackRunnable kind 3) for
 * the game screen that the resolver holds.
 */
public final class BoosterCallback implements Runnable {
    public final int kind;
    public final Object payload;

    public BoosterCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Other kinds do nothing; for kind 0 the payload must be a ComboResolver or the cast
        // throws.
        if (kind == 0) {
            new CallbackRunnable(3, ((ComboResolver) payload).finder).run();
        }
    }
}
