/*
 * Reveals hidden objects whose covering tiles are all gone. For each type it checks whether any of
 * its positions still has a tile. When none does and a tile of that type exists, it hides every
 * actor at those positions, clears their hiddenObjects entries, counts one found object, plays the
 * dismiss animation and marks the anchor key. The chain resumes after 0.2 seconds when anything
 * was revealed, otherwise at once.
 */
package game.effects;

import app.action.DismissReplacementTileAction;
import app.board2.DeferredAction;
import app.board2.HiddenObjectActor;
import app.booster.BoardView;
import app.game.screen.BoardScreen;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RevealHiddenObjects extends BaseHandler {
    public RevealHiddenObjects(BoardView bv) {
        super(bv);
    }

    /**
     * Must be set before handle runs, since it is dereferenced without a check.
     */
    public BoardScreen boardScreen;

    @Override
    public void handle(HandlerChain xstate, Map context) {
        ContinueTask continueTask = new ContinueTask(xstate, context);

        Map<String, HiddenObjectActor> tilesToReplace = new HashMap<String, HiddenObjectActor>();

        for(String type : (Set<String>) boardScreen.hiddenObjectGroup.positionsByType.keySet()) {
            //该类型的位置上还有格子时跳过
            boolean found = false;
            for (GridPoint2 pos : (List<GridPoint2>) boardScreen.hiddenObjectGroup.positionsByType.get(type)) {
                if (state.getTileAt(pos.x, pos.y) != null) {
                    found = true;
                    break;
                }
            }

            // A type with an empty position list also counts as uncovered.
            if (!found) {
                HiddenObjectActor tile = boardScreen.hiddenObjectGroup.findTileOfType(type);
                if (tile != null) {
                    tilesToReplace.put(type, tile);
                }
            }
        }

        if (!tilesToReplace.isEmpty()) {
            Iterator keys = tilesToReplace.keySet().iterator();
            while (keys.hasNext()) {
                String type = (String) keys.next();
                HiddenObjectActor tile = tilesToReplace.get(type);
                // The index of the find-hidden-objects condition becomes the tile's priority; it
                // is the same for every type.
                final int index = this.boardView.screen.gameLogic.indexOfCondition(PassConditionType.findHiddenObjects.type);

                //收集该类型所有位置上的暗格对象
                List<HiddenObjectActor> hangList = new ArrayList<HiddenObjectActor>();
                List positions = (List) boardScreen.hiddenObjectGroup.positionsByType.get(type);
                if (positions != null && positions.size() > 0) {
                    for (GridPoint2 pos : (List<GridPoint2>) positions) {
                        HiddenObjectActor found = (HiddenObjectActor) boardScreen.hiddenObjectGroup.tilesByPosition.get(pos);
                        if (found != null) {
                            hangList.add(found);
                        }
                    }
                }

                GridPoint2 point = new GridPoint2(tile.gridX, tile.gridY);
                for (Iterator it = hangList.iterator(); it.hasNext(); ) {
                    HiddenObjectActor v = (HiddenObjectActor) it.next();
                    v.setVisible(false);

                    //刷新字典
                    if (state.hiddenObjects != null) {
                        // The entry is kept with a null value instead of being removed.
                        state.hiddenObjects.put(new GridPoint2(v.gridX, v.gridY), null);
                    }
                }

                // One found object is counted per revealed type, however many positions it covers.
                this.boardView.screen.gameLogic.stats.hiddenObjectsFound++;

                //加入队列依次播放
                DismissReplacementTileAction dis = new DismissReplacementTileAction();
                tile.priority = index;
                dis.target = tile;
                dis.stage = boardView.getStage();
                dis.play();

                // The key is the anchor cell, where the object's image stands: anchor (3,4) gives
                // 3*1000+4 = 3004.
                int key = (point.x * 1000) + point.y;
                this.boardView.screen.gameLogic.markHiddenObject(key);
            }

            // When anything was revealed, the chain resumes through continueTask only after the
            // 0.2 second delay.
            Action act = Actions.delay(0.2F, Actions.run(new DeferredAction(3, continueTask)));
            this.boardView.addAction(act);
        } else {
            continueTask.run();
        }
    }
}
