/*
 * Mutable board coordinate with a portal flag; the empty constructor leaves posX and posY at 0 and
 * portal false.
 */
package com.fenvabex.match3.core.entity;

/**
 * 落点网格
 */
public final class DropGrid {

    public int posX;
    public int posY;

    public boolean portal;


    public DropGrid() {
    }

    public DropGrid(int posX, int posY, boolean isPortal) {
        this.posX = posX;
        this.posY = posY;
        this.portal = isPortal;
    }

    @Override
    public final String toString() {
        // The text labels the portal field as isPortal.
        return "DropGrid{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", isPortal=" + portal +
                '}';
    }
}
