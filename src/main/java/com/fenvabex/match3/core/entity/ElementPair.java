/*
 * Immutable pair of GameElement references whose equals compares both slots using the elements'
 * own equals methods.
 */
package com.fenvabex.match3.core.entity;

import app.board2.GameElement;

public final class ElementPair {

    public final GameElement first;

    public final GameElement second;

    public ElementPair(GameElement first, GameElement second) {
        // No null check is made here; equals calls first.equals and second.equals directly, so
        // comparing a pair that holds null can throw NullPointerException.
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ElementPair.class != o.getClass()) return false;

        ElementPair that = (ElementPair) o;

        // order-independent: (a, b) equals (b, a)
        return (first.equals(that.first) && second.equals(that.second))
                || (first.equals(that.second) && second.equals(that.first));
    }
}
