package game.effects;

import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/** Last step of the explode-finished round: re-runs the flow controller's drop finish check. */
public final class RetryIfStuckAction extends BaseHandler {

public RetryIfStuckAction(BoardView boardView) {
    super(boardView);
}

@Override
public final void handle(HandlerChain state, Map params) {
    Logger.info(RetryIfStuckAction.class.getName());
    // With nothing falling the drop-finished round starts here; while pieces still fall, the
    // last landing starts it. state and params are not used.
    this.boardView.inputController.onElementRemoved(null);
}
}
