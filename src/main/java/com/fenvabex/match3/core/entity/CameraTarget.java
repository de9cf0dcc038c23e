/*
 * Mutable holder for a board position, an index and the Direction toward the next target, with a
 * toString that prints all four fields.
 */
package com.fenvabex.match3.core.entity;

import com.fenvabex.match3.core.enums.Direction;

public final class CameraTarget {

    public int       posX;
    public int       posY;
    public int       index;
    public Direction moveToNextDirection;

    @Override
    public final String toString() {
        return "CameraTarget{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", index=" + index +
                ", moveToNextDirection=" + moveToNextDirection +
                '}';
    }
}
