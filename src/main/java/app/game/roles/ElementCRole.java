/*
 * Board role for element C. eleC elements score 200 above the base, and each created element is
 * eleC with the grid magic. Target elements are collected with argument 1, and the panel is
 * anchored at local point (50, 560) in stage coordinates.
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

public final class ElementCRole extends Board {
    public ElementCRole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public int getScoreFor(GameElement element) {
        int baseScore = super.getScoreFor(element);
        // Example: a base score of 80 gives 280 for eleC; other types keep 80.
        return element.type == ElementType.eleC ? baseScore + 200 : baseScore;
    }

    @Override
    public GameElement createElement(int x, int y) {
        HashMap cellData = new HashMap();
        cellData.put("elements", ElementType.eleC.code);
        // The magic is fixed, so every element this role creates carries grid.
        cellData.put("magics", MagicType.grid.code);
        return ElementFactory.createElement(x, y, cellData, this.boardView);
    }

    @Override
    public ArrayList getTargetElements() {
        return this.collectElements(1);
    }

    @Override
    public Vector2 getPanelPosition() {
        Vector2 coords = new Vector2(50.0F, 560.0F);
        return this.localToStageCoordinates(coords);
    }
}
