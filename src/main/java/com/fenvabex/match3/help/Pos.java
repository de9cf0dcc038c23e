/*
 * An immutable pair of board coordinates, set once in the constructor and read through getters.
 */
package com.fenvabex.match3.help;

/** A board cell in a help step's finger path. */
public class Pos {
    private int posX;
    private int posY;

    public Pos(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }
}
