/*
 * Collects the union barriers linked to each triggered one. Every entry in state.unionGroups has
 * its groupTag matched against all union barriers on the full grid, and each match is marked
 * finished and gathered once. The triggered list is then cleared, so each trigger is handled a
 * single time.
 */
package game.effects;

import app.barrier.UnionBarrier;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;

import java.util.ArrayList;
import java.util.List;

public final class TagGroupCollector extends ElementCollector {
    public TagGroupCollector(BoardView boardView) {
        super(boardView);
    }

    @Override
    public final List<GameElement> collectTaggedElements() {
        // Null means nothing was pending; a non-empty trigger list with no matches yields an empty
        // list.
        if (!this.state.unionGroups.isEmpty()) {
            ArrayList<GameElement> collected = new ArrayList();

            for (UnionBarrier triggered : (ArrayList<UnionBarrier>) this.state.unionGroups) {
                String tag = triggered.groupTag;
                ArrayList<UnionBarrier> matches = new ArrayList();

                for(int y = 0; y < this.state.height; ++y) {
                    for(int x = 0; x < this.state.width; ++x) {
                        GameElement el = LevelState2.getCellAt(this.state.cells, x, y);
                        if (el != null && el instanceof UnionBarrier) {
                            UnionBarrier ub = (UnionBarrier)el;
                            String ubTag = ub.groupTag;
                            // Barriers with a null tag never match, and a trigger with a null tag
                            // matches nothing.
                            if (ubTag != null && ubTag.equals(tag)) {
                                matches.add(ub);
                            }
                        }
                    }
                }

                if (matches.size() > 0) {
                    for (UnionBarrier match : matches) {
                        match.finished = true;
                        // Triggers sharing a tag find the same barriers, so the contains check
                        // keeps each barrier once.
                        if (!collected.contains(match)) {
                            collected.add(match);
                        }
                    }
                }
            }

            this.state.unionGroups.clear();
            return collected;
        } else {
            return null;
        }
    }
}
