/*
 * Abstract base for barrier elements whose frozen, breakable and static checks all share one rule.
 * Each returns true only when none of the four overlay fields (lock, frost, ice and covering) is
 * set.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.fenvabex.match3.core.enums.ElementType;

public abstract class Barrier extends GameElement
{
    /**
     * Declared final, so no subclass can change this overlay rule; BringDownGoal and
     * HardDropBarrier inherit it as is.
     */
    @Override
    public final boolean isFrozen() {
        return this.lock == null && this.frost == null && this.ice == null && this.covering == null;
    }

    @Override
    public final boolean isBreakable() {
        return this.lock == null && this.frost == null && this.ice == null && this.covering == null;
    }

    @Override
    public final boolean isStatic() {
        return this.lock == null && this.frost == null && this.ice == null && this.covering == null;
    }

    public Barrier() {
    }

    public Barrier(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
