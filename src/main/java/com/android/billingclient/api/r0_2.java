package com.android.billingclient.api;

import game.effects.BaseHandler;

import java.util.ArrayList;
import java.util.Map;

/**
 * The handler chain of one board round (the game's own class, placed in this package by the
 * shrinker). The flow controller fills the list, sorts it by priority and starts it with g(null);
 * each handler passes control on by calling g again.
 */
public final class r0_2 {
    public final ArrayList<BaseHandler> a = new ArrayList<>();

    public final void b(BaseHandler handler) {
        a.add(handler);
    }

    /** Runs the next handler, which leaves the list first; nothing happens once it is empty. */
    public final void g(Map params) {
        if (a.isEmpty()) {
            return;
        }
        BaseHandler next = a.remove(0);
        next.finisher = this;
        next.handle(this, params);
    }
}
