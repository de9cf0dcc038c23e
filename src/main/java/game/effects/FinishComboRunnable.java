package game.effects;

import com.android.billingclient.api.r0_2;

import java.util.Map;

public class FinishComboRunnable implements Runnable {
    public final PlayComboPraise handler;
    public final r0_2 stateholder;
    public final Map context;

    public FinishComboRunnable(PlayComboPraise hanlder, r0_2 state, Map context) {
        this.handler = hanlder;
        this.stateholder = state;
        this.context = context;
    }

    @Override
    public void run() {
        // Restores the handler's delay and marks the combo as running before the chain continues.
        this.handler.state.delay = this.handler.priority;
        this.handler.state.comboRunning = true;

        stateholder.g(context);

    }
};
