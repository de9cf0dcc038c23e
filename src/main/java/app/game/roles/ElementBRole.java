/*
 * Board role for element B. eleB elements score 200 above the base, and each created element is
 * eleB with the help magic. Target elements are collected with argument 3, and the panel is
 * anchored at local point (100, 552) in stage coordinates.
 */
package app.game.roles;

import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board.element.ElementFactory;
import app.board2.GameElement;
import app.booster.BoardView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ElementBRole extends Board {
    public ElementBRole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public int getScoreFor(GameElement element) {
        int baseScore = super.getScoreFor(element);
        // Only eleB gets the bonus; other types return the base score unchanged.
        return element.type == ElementType.eleB ? baseScore + 200 : baseScore;
    }

    @Override
    public GameElement createElement(int x, int y) {
        HashMap cellData = new HashMap();
        cellData.put("elements", ElementType.eleB.code);
        // No random choice is made here, so every element this role creates carries help.
        cellData.put("magics", MagicType.help.code);
        return ElementFactory.createElement(x, y, cellData, this.boardView);
    }

    @Override
    public ArrayList getTargetElements() {
        return this.collectElements(3);
    }

    @Override
    public Vector2 getPanelPosition() {
        Vector2 coords = new Vector2(100.0F, 552.0F);
        return this.localToStageCoordinates(coords);
    }
}
