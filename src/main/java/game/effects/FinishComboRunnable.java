/*
 * Ends the combo praise step: it raises pending priority to the praise handler's, marks the combo
 * as running, then advances the handler chain with the kept context.
 */
package game.effects;

import com.android.billingclient.api.HandlerChain;

import java.util.Map;

public class FinishComboRunnable implements Runnable {
    public final PlayComboPraise handler;
    public final HandlerChain stateholder;
    public final Map context;

    public FinishComboRunnable(PlayComboPraise hanlder, HandlerChain state, Map context) {
        this.handler = hanlder;
        this.stateholder = state;
        this.context = context;
    }

    @Override
    public void run() {
        this.handler.state.pendingPriority = this.handler.priority;
        this.handler.state.comboRunning = true;

        stateholder.runNext(context);

    }
};
