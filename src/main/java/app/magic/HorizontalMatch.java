/*
 * Finds the cells in the origin's row reachable to the left and right for a horizontal blast, each
 * scan stopping once it reaches a blocking cell. It then plays the horizontal sound and an
 * "explodeH" effect keyed by element type. Targets depend on the current cells map as well as on
 * the grid bounds.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.anim.AppUtils;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Horizontal blast: hits the cells left and right of the origin, each side
 * stopping at the first blocker. Spawns an "explodeH" Actor for the effect.
 */
public final class HorizontalMatch extends MagicSpell {

    @Override
    public final MagicType getMagicType() {
        return MagicType.horizontal;
    }

    @Override
    public final List findTargets(HashMap cells, GameElement origin, LevelState2 grid) {
        ArrayList targets = new ArrayList(9);
        int col = origin.posX;
        int row = origin.posY;

        // scan left
        for (int j = col - 1; j >= grid.minX; j--) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, j, row);
            if (AppUtils.isBlocking(LevelState2.getCellAt(cells, j, row))) break;
        }
        // scan right
        for (int j = col + 1; j < grid.maxX; j++) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, j, row);
            if (AppUtils.isBlocking(LevelState2.getCellAt(cells, j, row))) break;
        }
        return targets;
    }

    @Override
    public final void spawnEffect(Vector2 pos, ElementType type, Stage stage) {
        Actor fx = GameContext.getInstance().spines.createEffect(
            "game/eleHV", type.code, "explodeH");
        fx.setPosition(pos.x, pos.y);
        stage.addActor(fx);
    }

    @Override
    public final void prepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
