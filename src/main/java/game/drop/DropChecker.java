/*
 * Runs the TileDropListener right after the parent fall manager, in both settling the board and
 * starting the drop animations.
 */
package game.drop;

import app.booster.BoardView;

import game.controller.FallManager;

public final class DropChecker extends FallManager
{

    public TileDropListener tileDropListener;

    @Override
    public final boolean startDropAnimations()
    {
        // Both results are stored before they are combined, so the listener starts its animations
        // even when the parent has already started some.
        boolean flag = super.startDropAnimations();
        boolean flag1 = tileDropListener.startDropAnimations();
        return flag || flag1;
    }

    @Override
    public final void settleBoard()
    {
        super.settleBoard();
        tileDropListener.settleBoard();
    }

    public DropChecker(BoardView boardview)
    {
        super(boardview);
    }
}
