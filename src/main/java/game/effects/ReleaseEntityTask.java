/*
 * Finishes a lightning strike after its delay: it sets pending priority to the action's priority,
 * then runs the prepared explosion.
 */
package game.effects;

import com.fenvabex.match3.core.entity.ExplodeInformation;

public class ReleaseEntityTask implements Runnable {
    public final LightningBoltAction action;

    public final ExplodeInformation ei;

    public ReleaseEntityTask(LightningBoltAction action, ExplodeInformation info) {
        this.action = action;
        ei = info;
    }

    @Override
    public void run() {
        action.state.pendingPriority = action.priority;
        action.boardView.swapController.explode2(ei);
    }
}
