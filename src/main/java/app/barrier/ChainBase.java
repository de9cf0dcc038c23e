/*
 * Abstract base for chained elements that holds the shared link state: the element this one is
 * chained to, the list of chain members and a ready flag.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.enums.ElementType;

public abstract class ChainBase extends GameElement {
    public GameElement chained;
    public Array<GameElement> chainList;
    public boolean ready;

    public ChainBase(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public ChainBase(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
