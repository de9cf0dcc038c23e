/*
 * Looks for role panels whose progress has reached their goal. It triggers countUse on the first
 * such panel, with a callback that either explodes its hint elements or continues through
 * finisher. When no panel is ready, control passes to stateHolder.
 */
package game.effects;

import com.android.billingclient.api.HandlerChain;
import app.util.Logger;
import app.booster.BoardGroup;
import app.booster.BoardView;
import app.game.roles.RolePanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 목표치에 도달한 역할 패널을 찾아 사용 처리를 수행한다.
 */
public final class PendingCheckHandler extends BaseHandler {
    @Override
    public final void handle(HandlerChain stateHolder, Map params) {
        Logger.log(PendingCheckHandler.class.getName());
        BoardGroup group = this.boardView.screen.levelInfo;
        ArrayList readyPanels = group.columns;
        // The group's columns list is reused as scratch space and cleared on every call, so it
        // only ever holds panels found ready during this pass.
        readyPanels.clear();
        for (RolePanel panel : (ArrayList<RolePanel>) group.rows) {
            if (panel.progress >= panel.goal) {
                readyPanels.add(panel);
            }
        }

        if (readyPanels != null && readyPanels.size() > 0) {
            // Only the first ready panel is used per call; any others remain ready for a later
            // pass.
            RolePanel panel = (RolePanel) readyPanels.get(0);
            List hintElements = panel.getHintElements();
            if (hintElements != null && hintElements.size() > 0) {
                panel.countUse(new DispatchItemsRunnable(this, hintElements));
            } else {
                // With no hint elements to explode, the callback goes straight to finisher with
                // null params.
                panel.countUse(new FinishRunnable(this));
            }
        } else {
            stateHolder.runNext(params);
        }
    }

    public PendingCheckHandler(BoardView boardView) {
        super(boardView);
    }
}
