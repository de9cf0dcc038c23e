package app.event;

import app.board2.BaseTile;
import app.board2.GameElement;

/** Told when a falling element or tile has landed. */
public interface GameEventListener {
    void onElementRemoved(GameElement element);

    void onStateChanged(BaseTile tile);
}
