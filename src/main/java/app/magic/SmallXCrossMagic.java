/*
 * Collects the four diagonal neighbours of the origin that lie inside the grid bounds for a small
 * X spell, then plays the horizontal elimination sound and the horizontal and vertical effects.
 * Cell contents are not consulted.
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
 * Small X-cross: four diagonal neighbours only.
 */
public final class SmallXCrossMagic extends MagicSpell {

    @Override
    public final MagicType getMagicType() {
        return MagicType.smallXCross;
    }

    @Override
    public final List findTargets(HashMap cells, GameElement origin, LevelState2 grid) {
        // Each corner needs both of its coordinates in range: with min 0 and max 9, origin (0,4)
        // keeps only (1,5) and (1,3), and a corner origin (0,0) keeps just (1,1).
        ArrayList targets = new ArrayList(9);
        int col = origin.posX;
        int row = origin.posY;

        if (col - 1 >= grid.minX && row + 1 < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 1, row + 1);
        }
        if (col + 1 < grid.maxX && row + 1 < grid.maxY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 1, row + 1);
        }
        if (col - 1 >= grid.minX && row - 1 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col - 1, row - 1);
        }
        if (col + 1 < grid.maxX && row - 1 >= grid.minY) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col + 1, row - 1);
        }
        return targets;
    }

    @Override
    public final void spawnEffect(Vector2 pos, ElementType type, Stage stage) {
        // Uses the same pair of "explodeH" and "explodeV" effects as the small cross, both placed
        // at pos.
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
        // Same sound key as the horizontal and small cross spells.
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
