/*
 * Implements the big grid spell, which clears a 5x5 square centred on an element, its own cell
 * included, and shows one explode2 bomb animation with the grid sound.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board2.LevelState2;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BigGridMagic extends MagicSpell {

    @Override
    public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
        ArrayList targets = new ArrayList(25);
        int x = element.posX;
        int y = element.posY;

        // Scans the whole board and keeps each cell whose column and row both lie within 2 of the
        // element, so the work grows with board area rather than blast size. At a corner such as
        // (0, 0), with the board starting at 0, only the 3x3 cells from 0 to 2 remain. The
        // capacity of 25 is the full square.
        for(int col = board.minX; col < board.maxX; ++col) {
            for(int row = board.minY; row < board.maxY; ++row) {
                if(Math.abs(col - x) <= 2 && Math.abs(row - y) <= 2) {
                    TextAndCellHelpers.addCell(targets, col, row);
                }
            }
        }

        return targets;
    }

    @Override
    public final MagicType getMagicType() {
        return MagicType.bigGrid;
    }

    @Override
    public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
        Actor effect = GameContext.getInstance().spines.createEffect("game/eleBomb", null, "explode2");
        effect.setPosition(position.x, position.y);
        stage.addActor(effect);
    }

    @Override
    public final void prepare() {
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
