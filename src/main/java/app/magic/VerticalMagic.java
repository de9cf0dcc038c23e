/*
 * Finds cells in the origin's column reachable downward and upward for a vertical blast, each scan
 * ending after the first blocking cell. It then plays the horizontal elimination sound and an
 * "explodeV" effect keyed by element type.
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
 * Vertical blast: hits the cells below and above the origin, each side
 * stopping at the first blocker. Mirror of HorizontalMatch but uses
 * the explodeV sprite rig.
 */
public final class VerticalMagic extends MagicSpell {

    @Override
    public final MagicType getMagicType() {
        return MagicType.vertical;
    }

    @Override
    public final List findTargets(HashMap cells, GameElement origin, LevelState2 grid) {
        ArrayList targets = new ArrayList(9);
        int col = origin.posX;
        int row = origin.posY;

        // scan down
        for (int j = row - 1; j >= grid.minY; j--) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, j);
            if (AppUtils.isBlocking(LevelState2.getCellAt(cells, col, j))) break;
        }
        // scan up
        for (int j = row + 1; j < grid.maxY; j++) {
            com.badlogic.gdx.math.TextAndCellHelpers.addCell(targets, col, j);
            if (AppUtils.isBlocking(LevelState2.getCellAt(cells, col, j))) break;
        }
        return targets;
    }

    @Override
    public final void spawnEffect(Vector2 pos, ElementType type, Stage stage) {
        Actor fx = GameContext.getInstance().spines.createEffect(
            "game/eleHV", type.code, "explodeV");
        fx.setPosition(pos.x, pos.y);
        stage.addActor(fx);
    }

    @Override
    public final void prepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
