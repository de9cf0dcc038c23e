/*
 * Placeholder board element that is never drawn and takes no part in play: it cannot move, combine
 * with another element or swap horizontally.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.fenvabex.match3.core.enums.ElementType;

public final class BlankElement extends GameElement {
    @Override
    public final boolean isMovable() {
        return false;
    }

    @Override
    public final boolean canCombine(final GameElement source) {
        return false;
    }

    @Override
    public final boolean canSwapHorizontal() {
        return false;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
    }

    /**
     * The copy keeps position, type and board, but unlike the other elements here it does not pass
     * through copyEffects.
     */
    @Override
    public final GameElement copy() {
        return new BlankElement(this.posX, this.posY, this.type, this.board2);
    }

    public BlankElement(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
