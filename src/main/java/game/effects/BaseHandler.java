package game.effects;

import app.board2.LevelState2;
import app.booster.BoardView;
import com.android.billingclient.api.r0_2;

import java.util.Map;

/**
 * One step of the board's handler chain. Handlers run in ascending priority; a handler passes
 * control on with chain.g(params), or keeps the chain in finisher and resumes it later.
 */
public abstract class BaseHandler implements Comparable<BaseHandler> {
    public int priority;
    public final BoardView boardView;
    public LevelState2 state;
    /** The chain that is running this handler. */
    public r0_2 finisher;

    public BaseHandler(BoardView boardView) {
        this.boardView = boardView;
        if (boardView != null) {
            this.state = boardView.state;
        }
    }

    public abstract void handle(r0_2 chain, Map params);

    @Override
    public int compareTo(BaseHandler other) {
        return this.priority - other.priority;
    }
}
