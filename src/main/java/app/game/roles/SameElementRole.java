/*
 * Board role whose created elements use the same type code with no magic entry. It gives eleA
 * elements 200 points over the base score, collects its target elements with argument 2, and
 * anchors its panel at local point (210, 280) converted to stage coordinates.
 */
package app.game.roles;

import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

import app.board.element.ElementFactory;
import app.board2.GameElement;
import app.booster.BoardView;

import java.util.ArrayList;
import java.util.HashMap;

public final class SameElementRole extends Board {
    public SameElementRole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public int getScoreFor(GameElement element) {
        int baseScore = super.getScoreFor(element);
        // The bonus is keyed to eleA, not to the same type this role creates.
        return element.type == ElementType.eleA ? baseScore + 200 : baseScore;
    }

    @Override
    public GameElement createElement(int x, int y) {
        HashMap cellData = new HashMap();
        // Only the element code is put in the cell data, so no magics entry reaches the factory.
        cellData.put("elements", ElementType.same.code);
        return ElementFactory.createElement(x, y, cellData, this.boardView);
    }

    @Override
    public ArrayList getTargetElements() {
        return this.collectElements(2);
    }

    @Override
    public Vector2 getPanelPosition() {
        Vector2 coords = new Vector2(210.0F, 280.0F);
        return this.localToStageCoordinates(coords);
    }
}
