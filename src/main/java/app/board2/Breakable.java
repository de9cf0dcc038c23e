/*
 * Declares trigger, which each breakable thing implements to react when it is hit.
 */
package app.board2;

/**
 * Something on the board that a hit breaks: a piece, an overlay on a piece (lock, frost, ice,
 * covering) or a fence.
 */
public interface Breakable {
    void trigger();
}
