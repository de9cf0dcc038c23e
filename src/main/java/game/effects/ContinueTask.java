package game.effects;

import com.android.billingclient.api.r0_2;

import java.util.Map;

/**
 * Wraps the chain continuation so it can run at once or from a delayed action.
 */
public class ContinueTask implements Runnable {
    public final r0_2 holder;

    public final Map ctx;

    public ContinueTask(r0_2 holder, Map ctx) {
        this.holder = holder;
        this.ctx = ctx;
    }

    @Override
    public void run() {
        holder.g(ctx);
    }
}
