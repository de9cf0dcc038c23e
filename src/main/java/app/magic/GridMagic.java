/*
 * Implements the grid spell, which clears the eight cells around an element and plays the small
 * bomb explosion with the grid sound. Once its effect is applied, it replaces itself on the tile
 * with a new onceGrid spell built by MagicFactory, so the tile keeps carrying a follow-up spell.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board.element.MagicFactory;
import app.board2.LevelState2;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GridMagic extends MagicSpell {

    // The eight neighbours of the element.
    @Override
    public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
        ArrayList targets = new ArrayList(9);
        int x = element.posX;
        int y = element.posY;
        // A neighbour is added only if both of its coordinates lie on the board, with minX and
        // minY inclusive and maxX and maxY exclusive. The element's own cell is never added. For
        // an element at (0, 0) on a board starting at 0, only (0, 1), (1, 1) and (1, 0) remain.
        int left = x - 1;
        if(left >= board.minX && y + 1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left, y + 1);
        }

        if(x >= board.minX && y + 1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, x, y + 1);
        }

        if(x + 1 < board.maxX && y + 1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, x + 1, y + 1);
        }

        if(left >= board.minX && y < board.maxY) {
            TextAndCellHelpers.addCell(targets, left, y);
        }

        if(x + 1 < board.maxX && y < board.maxY) {
            TextAndCellHelpers.addCell(targets, x + 1, y);
        }

        if(left >= board.minX && y - 1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, left, y - 1);
        }

        if(x >= board.minX && y - 1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, x, y - 1);
        }

        if(x + 1 < board.maxX && y - 1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, x + 1, y - 1);
        }

        return targets;
    }

    @Override
    public final MagicType getMagicType() {
        return MagicType.grid;
    }

    @Override
    public final void applyEffect(Stage stage) {
        // The base effect runs first, while this spell is still the tile's magic. Only afterwards
        // does the tile get the new onceGrid spell.
        super.applyEffect(stage);
        MagicSpell onceGrid = MagicFactory.createMagic(MagicType.onceGrid);
        this.tile.setMagic(onceGrid);
    }

    @Override
    public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
        // Uses the plain explode animation of the bomb effect, where BigBombMagic and BigGridMagic
        // use explode2.
        Actor effect = GameContext.getInstance().spines.createEffect("game/eleBomb", null, "explode");
        effect.setPosition(position.x, position.y);
        stage.addActor(effect);
    }

    @Override
    public final void prepare() {
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
