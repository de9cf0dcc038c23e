/*
 * Holds a handler chain and its context so that advancing the chain can be scheduled later as a
 * Runnable.
 */
package game.effects;

import com.android.billingclient.api.HandlerChain;

import java.util.Map;

public class ContinueTask implements Runnable {
    public final HandlerChain holder;

    public final Map ctx;

    public ContinueTask(HandlerChain holder, Map ctx) {
        this.holder = holder;
        this.ctx = ctx;
    }

    @Override
    public void run() {
        holder.runNext(ctx);
    }
}
