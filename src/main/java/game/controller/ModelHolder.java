/*
 * Holds one public reference to a level state; nothing is set at construction.
 */
package game.controller;

import app.board2.LevelState2;

public final class ModelHolder {

    public LevelState2 model;


    public ModelHolder() {
        super();
    }
}
