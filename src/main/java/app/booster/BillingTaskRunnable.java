/*
 * Wraps a deferred call so it can be posted as a Runnable: kind 0 starts the owner BoardView's
 * animateCameraSequence. The first object is passed as the list and the second as its
 * ViewTaskRunnable, and every other kind does nothing.
 */
package app.booster;

import java.util.ArrayList;

public final class BillingTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object owner;

    public BillingTaskRunnable(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // kind selects which deferred task this runnable performs
        switch (kind) {
            case 0: {
                BoardView group = (BoardView) owner;
                ArrayList list = (ArrayList) first;
                ViewTaskRunnable runnable = (ViewTaskRunnable) second;
                group.animateCameraSequence(list, runnable);
                return;
            }
        }
    }
}
