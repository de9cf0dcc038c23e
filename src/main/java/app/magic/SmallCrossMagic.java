/*
 * Collects up to two cells in each of the four straight directions from the origin, bounded by the
 * grid, for a small cross spell. It then plays the horizontal elimination sound and both
 * horizontal and vertical effects. Cell contents are not checked, so blockers do not stop the
 * arms.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Small cross: one row + one column, length-2 extensions each way. Produces a
 * plus shape of up to eight cells around the origin (the origin itself is not
 * included).
 */
public final class SmallCrossMagic extends MagicSpell {

    @Override
    public final MagicType getMagicType() {
        return MagicType.smallCross;
    }

    @Override
    public final List findTargets(HashMap cells, GameElement origin, LevelState2 grid) {
        // Bounds are min-inclusive and max-exclusive: with minX=0, maxX=9 and origin col 1, the
        // row arm gets cols 0, 2 and 3 but not -1.
        ArrayList targets = new ArrayList(9);
        int col = origin.posX;
        int row = origin.posY;

        // row: two to each side
        if (col - 1 >= grid.minX) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 1, row);
        }
        if (col - 2 >= grid.minX) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 2, row);
        }
        if (col + 1 < grid.maxX) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 1, row);
        }
        if (col + 2 < grid.maxX) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 2, row);
        }

        // column: two to each vertical side
        if (row - 1 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, row - 1);
        }
        if (row - 2 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, row - 2);
        }
        if (row + 1 < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, row + 1);
        }
        if (row + 2 < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, row + 2);
        }
        return targets;
    }

    @Override
    public final void spawnEffect(Vector2 pos, ElementType type, Stage stage) {
        // Two effects at the same point, one horizontal and one vertical, together draw the cross.
        Actor fx = GameContext.getInstance().spines.createEffect(
            "game/eleHV", type.code, "explodeH");
        fx.setPosition(pos.x, pos.y);
        stage.addActor(fx);

        Actor fx2 = GameContext.getInstance().spines.createEffect(
            "game/eleHV", type.code, "explodeV");
        fx2.setPosition(pos.x, pos.y);
        stage.addActor(fx2);
    }

    @Override
    public final void prepare() {
        // Shares the horizontal blast's sound key.
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
