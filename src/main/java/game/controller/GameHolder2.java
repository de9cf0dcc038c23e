/*
 * Holds public references to a board view and a level state; both start null.
 */
package game.controller;

import app.board2.LevelState2;
import app.booster.BoardView;

public final class GameHolder2 {

    public BoardView screen;

    public LevelState2 model;


    public GameHolder2() {
        super();
    }
}
