package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.fenvabex.match3.core.enums.ElementType;

/**
 * Base of the plain, pooled pieces that can carry a magic.
 */
public abstract class MagicBase extends GameElement {
    public MagicBase() {
    }

    public MagicBase(int posX, int posY, ElementType type, BoardView context) {
        super(posX, posY, type, context);
    }
}
