/*
 * Adds no fields or behaviour of its own: the no-argument constructor serves pooled creation, and
 * the other forwards position, type and board view to LinkedBarrierBase.
 */
package app.barrier;

import app.booster.BoardView;
import com.fenvabex.match3.core.enums.ElementType;

/**
 * Base of the plain, pooled pieces that can carry a magic: the shrinker's other name for
 * LinkedBarrierBase, whose piece rules (matchable, fixed, tile on jam) they follow.
 */
public abstract class MagicBase extends LinkedBarrierBase {
    public MagicBase() {
    }

    public MagicBase(int posX, int posY, ElementType type, BoardView context) {
        super(posX, posY, type, context);
    }
}
