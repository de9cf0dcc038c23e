package game.board;

import app.board.TileBoard;
import com.fenvabex.screens.GameScreen;
import app.booster.BoardView;

/**
 * A board with a tile layer (jam and colour tiles) between the floor and the elements. The
 * tiles come from the level's "tiles" layer; createSpawner picks the layer's class.
 */
public class JamBoard extends BoardView {
    public TileBoard spawner;

    public JamBoard(GameScreen screen) {
        super(screen);
    }

    public TileBoard createSpawner() {
        return new TileBoard(this);
    }

    /** The tile layer goes right above the conveyors, under the elements. */
    @Override
    public void addConveyorLayer() {
        super.addConveyorLayer();
        addTileLayer();
    }

    /** Builds the tile layer, centred in boardGroup, and lets the model look tiles up in it. */
    public final void addTileLayer() {
        spawner = createSpawner();
        state.tileIndex = spawner.tileIndex;
        spawner.setPosition(boardGroup.getWidth() / 2.0F - spawner.getWidth() / 2.0F,
                boardGroup.getHeight() / 2.0F - spawner.getHeight() / 2.0F);
        boardGroup.addActor(spawner);
    }
}
