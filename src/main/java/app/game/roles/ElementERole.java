/*
 * Board role for element E. The elements it creates depend on a mode picked at random whenever
 * target elements are collected. Mode 1 collects with argument 4 and creates eleE with the help
 * magic. Mode 2 collects with argument 2 and creates eleE with a random horizontal, vertical or
 * grid magic. Before the first collection the mode is 0, which createElement treats like mode 2.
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

public final class ElementERole extends Board {
    /**
     * Holds 1 or 2 after getTargetElements and starts at 0; any value other than 1 takes the
     * random-magic branch.
     */
    public int mode;

    public ElementERole(String name, int id, BoardView stage) {
        super(name, id, stage);
    }

    @Override
    public int getScoreFor(GameElement element) {
        int baseScore = super.getScoreFor(element);
        return element.type == ElementType.eleE ? baseScore + 200 : baseScore;
    }

    @Override
    public GameElement createElement(int x, int y) {
        if (this.mode == 1) {
            HashMap cellData = new HashMap();
            cellData.put("elements", ElementType.eleE.code);
            cellData.put("magics", MagicType.help.code);
            return ElementFactory.createElement(x, y, cellData, this.boardView);
        } else {
            HashMap cellData = new HashMap();
            cellData.put("elements", ElementType.eleE.code);
            // MathUtils.random(1, 3) includes both ends, so 1 gives horizontal, 2 gives vertical
            // and 3 gives grid, each with one chance in three.
            int choice = MathUtils.random(1, 3);
            String magicCode = choice == 1
                ? MagicType.horizontal.code
                : (choice == 2 ? MagicType.vertical.code : MagicType.grid.code);
            cellData.put("magics", magicCode);
            return ElementFactory.createElement(x, y, cellData, this.boardView);
        }
    }

    @Override
    public ArrayList getTargetElements() {
        // The mode is re-rolled on every call, so createElement follows the most recent
        // collection.
        this.mode = MathUtils.randomBoolean() ? 1 : 2;
        int base = this.mode == 1 ? 4 : 2;
        return this.collectElements(base);
    }

    @Override
    public Vector2 getPanelPosition() {
        Vector2 coords = new Vector2(112.0F, 338.0F);
        return this.localToStageCoordinates(coords);
    }
}
