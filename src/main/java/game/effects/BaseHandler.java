/*
 * Base for the chain steps. Each one holds the board view, that view's level state, a priority
 * that sets its place in the chain, and the chain it is running in.
 */
package game.effects;

import app.board2.LevelState2;
import app.booster.BoardView;
import com.android.billingclient.api.HandlerChain;

import java.util.Map;

/**
 * One step of the board's handler chain. Handlers run in ascending priority; a handler passes
 * control on with chain.runNext(params), or keeps the chain in finisher and resumes it later.
 */
public abstract class BaseHandler implements Comparable<BaseHandler> {
    public int priority;
    public final BoardView boardView;
    public LevelState2 state;
    /** The chain that is running this handler. */
    public HandlerChain finisher;

    public BaseHandler(BoardView boardView) {
        this.boardView = boardView;
        if (boardView != null) {
            // With a null board view, state stays null, and a subclass that walks state would
            // throw.
            this.state = boardView.state;
        }
    }

    public abstract void handle(HandlerChain chain, Map params);

    @Override
    public int compareTo(BaseHandler other) {
        // Subtraction puts lower priorities first, e.g. 2 before 5. Priorities far enough apart to
        // overflow int would reverse the sign of the result.
        return this.priority - other.priority;
    }
}
