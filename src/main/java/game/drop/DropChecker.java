package game.drop;

import app.booster.BoardView;

import game.controller.FallManager;

public final class DropChecker extends FallManager
{

    public TileDropListener tileDropListener;

    /**
     * Both are evaluated first, so the tile listener runs even when the base already returned
     * true.
     */
    @Override
    public final boolean applyDropActions()
    {
        boolean flag = super.applyDropActions();
        boolean flag1 = tileDropListener.applyDropActions();
        return flag || flag1;
    }

    /**
     * Base filling runs first, then the tile listener fills what remains.
     */
    @Override
    public final void fillDropList()
    {
        super.fillDropList();
        tileDropListener.fillDropList();
    }

    public DropChecker(BoardView boardview)
    {
        super(boardview);
    }
}
