/*
 * Extends the board view with a tile layer drawn between the conveyors and the elements. When the
 * board adds its conveyor layer, addTileLayer builds the tile board via createSpawner, shares its
 * tile index with the board state, centres it inside boardGroup and adds it. Input is handled by a
 * DropStateListener.
 */
package game.board;

import app.board.TileBoard;
import app.board.TileJamSpawner;
import com.fenvabex.screens.GameScreen;
import app.booster.BoardView;
import game.drop.DropStateListener;

/**
 * A board with a tile layer (jam and colour tiles) between the floor and the elements. The
 * tiles come from the level's "tiles" layer; createSpawner picks the layer's class, by default
 * the one that spreads jam (fillJam). Its flow controller counts the cells jam has filled.
 */
public class JamBoard extends BoardView {
    /**
     * Set by addTileLayer, so it stays null until the conveyor layer has been added.
     */
    public TileBoard spawner;

    public JamBoard(GameScreen screen) {
        super(screen);
    }

    /**
     * Overridable: a subclass returning another TileBoard changes the tile layer without touching
     * the placement code.
     */
    public TileBoard createSpawner() {
        return new TileJamSpawner(this);
    }

    @Override
    public void createInputController() {
        inputController = new DropStateListener(this);
    }

    /** The tile layer goes right above the conveyors, under the elements. */
    @Override
    public void addConveyorLayer() {
        // The tile layer is added right after the conveyors, so it sits above them and below
        // actors added later.
        super.addConveyorLayer();
        addTileLayer();
    }

    /** Builds the tile layer, centred in boardGroup, and lets the model look tiles up in it. */
    public final void addTileLayer() {
        spawner = createSpawner();
        // The model's tileIndex must be set before the board plays, otherwise tile lookups have no
        // source.
        state.tileIndex = spawner.tileIndex;
        // Centring example: boardGroup 684 wide and a 532-wide layer give x = 342 − 266 = 76.
        spawner.setPosition(boardGroup.getWidth() / 2.0F - spawner.getWidth() / 2.0F,
                boardGroup.getHeight() / 2.0F - spawner.getHeight() / 2.0F);
        boardGroup.addActor(spawner);
    }
}
