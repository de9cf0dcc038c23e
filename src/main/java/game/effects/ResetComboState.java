/*
 * Starts a fresh combo: priority 0, count 1, start time in current milliseconds, not running; then
 * it continues the chain.
 */
package game.effects;

import app.booster.BoardView;
import app.util.Logger;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

public class ResetComboState extends BaseHandler {
    public ResetComboState(BoardView bv) {
        super(bv);
    }

    @Override
    public void handle(HandlerChain xstate, Map context) {
        Logger.log(ResetComboState.class.getName());

        //重新初始化连击结构
        state.pendingPriority = 0;
        state.comboCount = 1;
        //重新记录连击开始点
        state.comboTime = System.currentTimeMillis();
        state.comboRunning = false;

        xstate.runNext(context);
    }
}
