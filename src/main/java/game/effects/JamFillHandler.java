/*
 * Runs in one of two modes chosen by kind. Kind 0 triggers the board view's second drop pass, and
 * any other kind credits jam goal progress; both modes always continue the chain.
 */
package game.effects;

import app.board2.BlankTile;
import app.booster.BoardView;
import app.booster.LevelHud;
import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.PassConditionType;

import java.util.Map;

public final class JamFillHandler extends BaseHandler {
    /**
     * 0 selects the drop mode; 1 also raises priority to 20.
     */
    public final int kind;

    public JamFillHandler(BoardView boardView, int kind) {
        super(boardView);
        this.kind = kind;
        // Only kind 1 sets priority to 20; every other kind keeps the value BaseHandler gives
        // it.
        if (kind != 1) {
            return;
        }
        this.priority = 20;
    }

    @Override
    public final void handle(HandlerChain chain, Map ctx) {
        if (kind != 0) {
            // A fillJam target is preferred, with dropJam as the fallback.
            TargetPair jamTarget = state.levelData.getPassCondition().getTarget(PassConditionType.fillJam.type);
            if (jamTarget == null) {
                jamTarget = state.levelData.getPassCondition().getTarget(PassConditionType.dropJam.type);
            }
            if (jamTarget != null && !jamTarget.isComplete()) {
                int targetCount = jamTarget.targetCount;
                int progress = jamTarget.progress;
                int remaining = targetCount - progress;
                // Empty, visible cells still count towards the remaining jam target.
                int unfilled = 0;
                for (int y = 0; y < state.height; ++y) {
                    for (int x = 0; x < state.width; ++x) {
                        BlankTile hidden = state.getHiddenAt(x, y);
                        if (hidden != null && !hidden.hidden) {
                            if (state.getTileAt(x, y) == null) {
                                ++unfilled;
                            }
                        }
                    }
                }
                // Only the part of the remaining goal that empty cells cannot cover is credited.
                // With target 30, progress 20 and 4 empty visible cells, remaining is 10 and fill
                // is 6; with 12 empty cells nothing is added.
                int fill = remaining - unfilled;
                if (fill > 0) {
                    LevelHud hud = boardView.screen.topGroup;
                    // Progress is raised on the goal state and the same amount is passed to
                    // addGoalProgress.
                    hud.goalState.progress += fill;
                    hud.addGoalProgress(fill);
                }
            }
            chain.runNext(ctx);
        } else {
            app.util.Logger.log(JamFillHandler.class.getName());
            boardView.dropElements2();
            chain.runNext(ctx);
        }
    }
}
