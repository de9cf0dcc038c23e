/*
 * Replaces board pieces with the role's own pieces on use, and offers collectElements as a random
 * pick of plain pieces that subclasses can return from getTargetElements. Each replacement writes
 * to both the level state and the grid layer, so the model and the view stay matched.
 */
package app.game.roles;

import app.barrier.MagicElement;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A role panel that puts pieces of its own on the board: getTargetElements picks the pieces to
 * replace and createElement makes each new one, when the panel is used.
 */
public abstract class Board extends RolePanel {
    public Board(String name, int id, BoardView boardView) {
        super(name, id, boardView);
    }

    /** At the panel's use, its pieces replace the targets; then onComplete runs. */
    @Override
    public void countUse(final Runnable onComplete) {
        super.countUse(new Runnable() {
            @Override
            public void run() {
                // The list must hold only GameElements; otherwise the unchecked cast fails on the
                // first element that is not one.
                for (GameElement target : (ArrayList<GameElement>) getTargetElements()) {
                    GameElement created = createElement(target.posX, target.posY);
                    target.remove();
                    // The new piece goes into the state at the old piece's cell, the grid layer
                    // then shows it, and onHit runs on it once it is in place.
                    gameState.putCell(target.posX, target.posY, created);
                    boardView.gridLayer.addElement(created);
                    created.onHit();
                }
                onComplete.run();
            }
        });
    }

    /** The score a piece is worth to this role. */
    public int getScoreFor(GameElement element) {
        return element.score;
    }

    public abstract GameElement createElement(int x, int y);

    public abstract ArrayList getTargetElements();

    public abstract Vector2 getPanelPosition();

    /** Up to count plain pieces without magic in the visible window, picked at random. */
    public final ArrayList collectElements(int count) {
        LevelState2 state = this.gameState;
        ArrayList<GameElement> plain = new ArrayList<>();
        // The bounds are half-open: minX and minY are included, maxX and maxY are excluded.
        for (int y = state.minY; y < state.maxY; y++) {
            for (int x = state.minX; x < state.maxX; x++) {
                GameElement element = LevelState2.getCellAt(state.cells, x, y);
                if (element instanceof MagicElement && element.magicSpell == null && element.isMovable()) {
                    plain.add(element);
                }
            }
        }
        Collections.shuffle(plain);
        // For example, count 3 with ten candidates gives three random ones, count 5 with two
        // candidates gives both, and count 0 gives none. The copy detaches the result from the
        // shuffled list.
        return new ArrayList<>(plain.subList(0, Math.min(count, plain.size())));
    }
}
