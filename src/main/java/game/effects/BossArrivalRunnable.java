/*
 * Plays the destination's collect effect where a boss arrived. The grid cell is converted to stage
 * coordinates through the handler's board view.
 */
package game.effects;

import app.barrier.MoveStep;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.internal.drive.EffectHelper;

/** Runs when a boss has walked onto a destination: the destination plays its collect effect. */
public final class BossArrivalRunnable implements Runnable {
    public final BossClearHandler handler;
    public final MoveStep boss;
    public final GridPoint2 destination;

    public BossArrivalRunnable(BossClearHandler handler, MoveStep boss, GridPoint2 destination) {
        this.handler = handler;
        this.boss = boss;
        this.destination = destination;
    }

    @Override
    public final void run() {
        // gridToStage turns the destination's column and row into the stage position the effect is
        // drawn at, on the board view's stage.
        Vector2 pos = handler.boardView.gridToStage(destination.x, destination.y);
        // As TakeHomeTarget places it: 38 px below the cell's stage position.
        EffectHelper.playEffect("game/eleDestination", "collect", pos.x, pos.y - 38.0f, handler.boardView.getStage());
    }
}
