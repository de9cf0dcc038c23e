/*
 * Mutable integer bounds; the centers use integer division, so minX 1 and maxX 4 give centerX 2.
 */
package com.fenvabex.match3.core.entity;

public final class IntRect {
    public int minX, maxX, minY, maxY;

    public final int centerX() { return (minX + maxX) / 2; }

    public final int centerY() { return (minY + maxY) / 2; }
}
