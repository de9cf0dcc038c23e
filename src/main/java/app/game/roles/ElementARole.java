/*
 * Board role for element A. It adds 200 to the base score of eleA elements, creates eleA elements
 * that carry a random vertical or horizontal magic, and collects its target elements with argument
 * 2. Its panel is anchored at local point (210, 280) converted to stage coordinates.
 */
package app.game.roles;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board.element.ElementFactory;
import app.board2.GameElement;
import app.booster.BoardView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ElementARole extends Board {
    public ElementARole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public int getScoreFor(GameElement element) {
        int baseScore = super.getScoreFor(element);
        // Example: a base score of 50 becomes 250 for eleA, while every other type keeps 50.
        return element.type == ElementType.eleA ? baseScore + 200 : baseScore;
    }

    @Override
    public GameElement createElement(int x, int y) {
        HashMap cellData = new HashMap();
        cellData.put("elements", ElementType.eleA.code);
        // Each created element gets vertical or horizontal with even odds.
        String magicChoice = MathUtils.randomBoolean()
            ? MagicType.vertical.code
            : MagicType.horizontal.code;
        cellData.put("magics", magicChoice);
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
