/*
 * Eight directions: the four sides, then the four diagonals, each named with its horizontal part
 * first.
 */
package com.fenvabex.match3.core.enums;

/** Where the next cell lies, seen from the current one. */
public enum Direction {
    top, bottom, left, right, leftTop, leftBottom, rightTop, rightBottom
}
