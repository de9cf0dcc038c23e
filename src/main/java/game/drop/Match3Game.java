/*
 * Builds the drop-jam board by overriding JamBoard's factory methods. Input goes to a
 * DropStateListener. Matches are found by an ActiveElementGroup built from the level state's combo
 * resolver and a ComboScorer. Drops are handled by a DropChecker paired with a TileDropListener,
 * swaps by a DropActor, and spawning by a DropJamSpawner.
 */
package game.drop;

import app.board.DropJamSpawner;
import app.board.TileBoard;

import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;

import app.match3.ai.ActiveElementGroup;
import app.match3.ai.ComboScorer;

import game.board.JamBoard;

import java.util.HashMap;

public final class Match3Game extends JamBoard
{

    @Override
    public final void createInputController()
    {
        inputController = new DropStateListener(this);
    }

    @Override
    public final void createMatchFinder()
    {
        LevelState2 board = state;
        matchFinder = new ActiveElementGroup(board.comboResolver, new ComboScorer(board));
    }

    @Override
    public final void createDropController()
    {
        // The listener gets a fresh visited map, this board as its screen and the current level
        // state. It must be attached before the checker is used, because DropChecker calls it
        // without a null check in both of its overrides.
        DropChecker dropChecker = new DropChecker(this);
        TileDropListener droptilelistener = new TileDropListener();
        droptilelistener.visited = new HashMap<>();
        droptilelistener.screen = this;
        droptilelistener.board = state;
        dropChecker.tileDropListener = droptilelistener;
        dropController = dropChecker;
    }

    @Override
    public final void createSwapController()
    {
        swapController = new DropActor(this);
    }

    @Override
    public final TileBoard createSpawner()
    {
        return new DropJamSpawner(this);
    }

    public Match3Game(GameScreen levelresulthandler)
    {
        super(levelresulthandler);
    }
}
