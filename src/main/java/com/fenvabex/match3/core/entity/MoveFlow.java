/*
 * A cell plus a direction string. toString labels the direction field "direct", so logs show
 * direct= for it.
 */
package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

public final class MoveFlow {
    public GridPoint2 point;
    public String direction;

    public MoveFlow() {
    }

    public MoveFlow(GridPoint2 point, String direction) {
        this.point = point;
        this.direction = direction;
    }

    @Override
    public final  String toString() {
        return "MoveFlow [point=" + point + ", direct=" + direction + "]";
    }
}
