/*
 * Removes every destination whose collectNames list is null or empty from the stage and the cell
 * map. It then always passes control to stateHolder, whether or not anything was removed.
 */
package game.effects;

import com.android.billingclient.api.HandlerChain;
import com.fenvabex.match3.core.enums.ElementType;
import app.util.Logger;
import app.booster.BoardView;
import app.booster.ComboResolver;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.barrier.TakeHomeTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 목적지(Destination) 제거 처리
 * 수집할 항목이 남지 않은 목적지를 보드에서 제거한다.
 */
public final class DestinationClearHandler extends BaseHandler {
    @Override
    public final void handle(HandlerChain stateHolder, Map params) {
        Logger.log(DestinationClearHandler.class.getName());
        LevelState2 level = this.state;
        ArrayList destinations = ComboResolver.findEntitiesByCode(level.cells, ElementType.destination.code,
                level.minX, level.maxX, level.minY, level.maxY);
        ArrayList cleared = new ArrayList<>();
        for (GameElement element : (ArrayList<GameElement>) destinations) {
            TakeHomeTarget target = (TakeHomeTarget) element;
            List<String> names = target.collectNames;
            // A destination that still has names to collect stays on the board.
            if (names != null && !names.isEmpty()) {
                continue;
            }
            cleared.add(target);
        }

        if (cleared.size() > 0) {
            for (GameElement element : (ArrayList<GameElement>) cleared) {
                // The actor is detached first, then its cell in the level state is set to null at
                // the element's stored position.
                element.remove();
                this.state.putCell(element.posX, element.posY, null);
            }
        }

        stateHolder.runNext(params);
    }

    public DestinationClearHandler(BoardView boardView) {
        super(boardView);
    }
}
