package game.drop;

import app.board2.BaseTile;
import app.board2.GameElement;

import app.booster.BoardView;

import app.util.Logger;

import game.controller.ExplodeFlowController;

import game.effects.JamFillHandler;

public final class DropStateListener extends ExplodeFlowController
{

    /**
     * A null element only re-runs the finish check. The drop counts as finished when both
     * pendingElements and dropList are empty.
     */
    @Override
    public final synchronized void onElementRemoved(GameElement element)
    {
        if (element != null)
        {
            model.dropElements.remove(element);
        }
        if (model.dropElements.size() == 0 && model.dropList.size() == 0)
        {
            onDropFinished();
        }
    }

    /**
     * The JamFillHandler is added before the base class's method runs.
     */
    @Override
    public final void addExplodeFinishedHandlers()
    {
        JamFillHandler finishedhandler = new JamFillHandler(screen, 1);
        handlers.add(finishedhandler);
        super.addExplodeFinishedHandlers();
    }

    /**
     * As with explode handlers, the JamFillHandler goes in before the base class's method runs.
     */
    @Override
    public final void addDropFinishedHandlers()
    {
        JamFillHandler finishedhandler = new JamFillHandler(screen, 1);
        handlers.add(finishedhandler);
        super.addDropFinishedHandlers();
    }

    /**
     * This takes the tile out of dropList; only a tile that was listed reuses the finish check with
     * no element to remove, so the landing that empties the list starts the round once.
     */
    @Override
    public final synchronized void onStateChanged(BaseTile tile)
    {
        Logger.log((new StringBuilder("notifyTileDropFinished() - tile=")).append(tile).toString());
        if (model.dropList.remove(tile))
        {
            onElementRemoved(null);
        }
    }

    public DropStateListener(BoardView boardview)
    {
        super(boardview);
    }
}
