/*
 * Row and column fixed at construction, plus a mutable count that starts at 0.
 */
package com.fenvabex.match3.core.entity;

public final class IntPair {

    public final int row;

    public final int col;

    public int count;

    public IntPair(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
