/*
 * Holds a log tag, two schedulers and an empty raw HashMap of pending entries, all set in the
 * constructor; with no methods, callers use the public final fields directly.
 */
package app.delayed;

import app.animation.BeeAnimation;
import app.log.LogUtils;

import java.util.HashMap;

public final class WorkTracker {
    public static final String TAG = LogUtils.tag("DelayedWorkTracker");
    public final HashMap mPending;
    public final GameBoard mRunnableScheduler;
    public final BeeAnimation mScheduler;

    public WorkTracker(GameBoard runnableScheduler, BeeAnimation scheduler) {
        mRunnableScheduler = runnableScheduler;
        mScheduler = scheduler;
        this.mPending = new HashMap();
    }
}
