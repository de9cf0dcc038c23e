package game.drop;

import app.booster.BoardView;

import game.swap.SwapController;

/**
 * All behaviour comes from SwapController.
 */
public final class DropActor extends SwapController
{

    public DropActor(BoardView boardview)
    {
        super(boardview);
    }
}
