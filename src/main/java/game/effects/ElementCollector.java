/*
 * Base for the checks that ComboRecheckHandler runs. The board view's state is cached at
 * construction, so boardView must not be null, and a state set on the view later is not seen.
 */
package game.effects;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;

import java.util.List;

/** One check of ComboRecheckHandler: the elements that must explode together now, or null. */
public abstract class ElementCollector {
    public final BoardView boardView;
    public final LevelState2 state;

    public ElementCollector(BoardView boardView) {
        this.boardView = boardView;
        this.state = boardView.state;
    }

    public abstract List<GameElement> collectTaggedElements();
}
