package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

public final class RewardDialog {
    public GridPoint2 point;
    public String direction;

    public RewardDialog() {
    }

    public RewardDialog(GridPoint2 point, String direction) {
        this.point = point;
        this.direction = direction;
    }

    @Override
    public final  String toString() {
        // The labels read MoveFlow and direct, not the class and field names.
        return "MoveFlow [point=" + point + ", direct=" + direction + "]";
    }
}
