/*
 * Supplies two element lists to its parent finder by scanning the model's cell map over the
 * half-open box from minX to maxX and minY to maxY, row by row. getMembers takes movable elements
 * that sit on a tile, while collectMovable takes movable elements with no tile plus those holding
 * a magic other than help.
 */
package app.match3.ai;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.ComboResolver;

import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

public final class ActiveElementGroup extends MoveFinder {

    @Override
    public final List<GameElement> getMembers() {
        ArrayList<GameElement> collected = new ArrayList();
        LevelState2 state = this.model;
        for (int y = state.minY; y < state.maxY; y++) {
            for (int x = state.minX; x < state.maxX; x++) {
                GameElement target = LevelState2.getCellAt(state.cells, x, y);
                if (target != null && target.isMovable() && target.getTileAt() != null) {
                    collected.add(target);
                }
            }
        }
        return collected;
    }

    @Override
    public final ArrayList collectMovable() {
        ArrayList keys = new ArrayList();
        LevelState2 state = this.model;
        for (int y = state.minY; y < state.maxY; y++) {
            for (int x = state.minX; x < state.maxX; x++) {
                GameElement target = LevelState2.getCellAt(state.cells, x, y);
                if (target == null || !target.isMovable()) { continue; }
                // A movable element qualifies when it has no tile or holds a non-help magic, so an
                // element on a tile with no magic is skipped, as are null cells.
                boolean valid = target.getTileAt() == null;
                if (valid || target.getMagic() != null && target.getMagic().getMagicType() != MagicType.help) {
                    keys.add(target);
                }
            }
        }
        return keys;
    }

    public ActiveElementGroup(ComboResolver resolver, ScoringBase scorer) {
        super(resolver, scorer);
    }
}
