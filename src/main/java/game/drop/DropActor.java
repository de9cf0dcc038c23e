/*
 * Match3Game installs this as its swap controller, passing itself as the board view.
 */
package game.drop;

import app.booster.BoardView;

import game.controller.ExplodeInfoBuilder;

/**
 * All behaviour comes from ExplodeInfoBuilder.
 */
public final class DropActor extends ExplodeInfoBuilder
{

    public DropActor(BoardView boardview)
    {
        super(boardview);
    }
}
