/*
 * Describes one spawn cell found in the level data: its coordinates, the seed codes gathered for
 * it, the direction it drops in and a progress counter that starts at 0. Two instances are equal
 * when their coordinates match, whatever their seeds, direction or progress.
 */
package com.fenvabex.match3.core.entity;

import com.fenvabex.match3.core.enums.Direction;

import java.util.ArrayList;
import java.util.List;

public final class DropStart {
    public Direction direction;
    public final int x;
    public final int y;
    public final List<String> seeds;
    public int progress;

    public DropStart(final ArrayList<String> seeds, final int x, final int y) {
        this.direction = Direction.bottom;
        this.x = x;
        this.y = y;
        this.seeds = seeds;
        this.progress = 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final DropStart that = (DropStart)o;
        return this.x == that.x && this.y == that.y;
    }
}
