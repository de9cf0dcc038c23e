package game.effects;

import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.r0_2;

import java.util.Map;

/** Calls the controller's retry when the drop controller is not idle. */
public final class RetryIfStuckAction extends BaseHandler {

public RetryIfStuckAction(BoardView boardView) {
    super(boardView);
}

@Override
public final void execute(r0_2 state, Map params) {
    Logger.info(RetryIfStuckAction.class.getName());
    // retry runs only while the drop controller is busy; state and params are not used.
    if (!this.boardView.dropController.isIdle()) {
        this.controller.retry();
    }
}
}
