/*
 * Gathers the in-bounds cells of the 3x3 block around an origin for a one-shot grid spell, then
 * plays the grid elimination sound and a bomb explosion effect. findTargets reads only the grid
 * bounds and never the cell contents, so blockers do not cut the blast short. spawnEffect and
 * prepare do not depend on findTargets or on each other.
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
 * Grid bomb — blasts the eight cells around the origin. ActorFactory resolves
 * it as "game/eleBomb" with an "explode" animation.
 */
public final class GridBombMagic extends MagicSpell {

    @Override
    public final MagicType getMagicType() {
        return MagicType.onceGrid;
    }

    @Override
    public final List findTargets(HashMap cells, GameElement origin, LevelState2 grid) {
        // Capacity 9 is only an initial size; at most eight cells are added, since the origin is
        // skipped. Bounds are min-inclusive and max-exclusive: with minX=minY=0, maxX=maxY=9 and
        // origin (0,0), only (0,1), (1,1) and (1,0) pass.
        ArrayList targets = new ArrayList(9);
        int col = origin.posX;
        int row = origin.posY;

        // top row
        if (col - 1 >= grid.minX && row + 1 < grid.maxY) {
            // Cells go in row by row, top to bottom and left to right, so callers see that order
            // in the list.
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 1, row + 1);
        }
        if (col >= grid.minX && row + 1 < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, row + 1);
        }
        if (col + 1 < grid.maxX && row + 1 < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 1, row + 1);
        }
        // middle row
        if (col - 1 >= grid.minX && row < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 1, row);
        }
        if (col + 1 < grid.maxX && row < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 1, row);
        }
        // bottom row
        if (col - 1 >= grid.minX && row - 1 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 1, row - 1);
        }
        if (col >= grid.minX && row - 1 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, row - 1);
        }
        if (col + 1 < grid.maxX && row - 1 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 1, row - 1);
        }
        return targets;
    }

    @Override
    public final void spawnEffect(Vector2 pos, ElementType type, Stage stage) {
        // Passing null instead of an element code gives the same bomb effect for every element,
        // and the type argument is not used.
        Actor fx = GameContext.getInstance().spines.createEffect(
            "game/eleBomb", null, "explode");
        fx.setPosition(pos.x, pos.y);
        stage.addActor(fx);
    }

    @Override
    public final void prepare() {
        // Sound only; prepare touches no board state.
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
