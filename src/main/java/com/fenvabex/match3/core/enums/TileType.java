/*
 * Lists tile kinds with codes h1 to h3, g3 and g4, all of which need exactly one explosion.
 */
package com.fenvabex.match3.core.enums;

public enum TileType {
    tile1("h1", "element/tile1", 1),
    tile2("h2", "element/tile2", 1),
    tile3("h3", "element/tile3", 1),
    tileJam("g3", "element/jamTile", 1),
    dropJam("g4", "element/dropTile", 1);

    public String imageName, code;
    public int needExplodeTimes;

    private TileType(String code, String imageName, int needExplodeTimes) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
    }
}
