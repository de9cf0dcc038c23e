/*
 * A placeholder element that occupies a cell but cannot move, combine or swap horizontally, and
 * draws nothing. copy makes a new instance at the same cell on the same board.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.fenvabex.match3.core.enums.ElementType;

public final class InertElement extends GameElement {
    public InertElement(int col, int row, ElementType type, BoardView board) {
        super(col, row, type, board);
    }

    @Override
    public final boolean isMovable() {
        return false;
    }

    @Override
    public final boolean canCombine(GameElement e) {
        return false;
    }

    @Override
    public final boolean canSwapHorizontal() {
        return false;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Not drawn.
    }

    @Override
    public final GameElement copy() {
        // Position, type and board are all the state copied; this class declares no fields of its
        // own.
        GameElement copy = new InertElement(posX, posY, type, board2);
        return copy;
    }
}
