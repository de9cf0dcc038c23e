/*
 * Implements the big cross spell, which clears three adjacent rows and three adjacent columns
 * centred on an element. findTargets walks outward from the element along twelve rays and reads
 * the grid, so each ray can stop at a blocking cell. getMagicType tags the spell bigCross,
 * spawnEffect stacks six sweep animations and a bomb burst on the stage, and prepare starts two
 * sounds.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.anim.AppUtils;
import app.board2.LevelState2;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BigCrossMagic extends MagicSpell {

    // Three rows and three columns through the element; each ray ends at the first blocking cell, which is included.
    @Override
    public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
        ArrayList targets = new ArrayList();
        int x = element.posX;
        int y = element.posY;
        // Every ray starts one step away from the element's column or row, so the element's own
        // cell is never added. The cells (x, y-1) and (x, y+1) come only from the column-x rays.
        int left = x - 1;

        for(int col = left; col >= board.minX; --col) {
            TextAndCellHelpers.addCell(targets, col, y);
            if(AppUtils.isBlocking(LevelState2.getCellAt(grid, col, y))) {
                break;
            }
        }

        int right = x + 1;

        for(int col = right; col < board.maxX; ++col) {
            TextAndCellHelpers.addCell(targets, col, y);
            if(AppUtils.isBlocking(LevelState2.getCellAt(grid, col, y))) {
                break;
            }
        }

        // The side row is walked only when it lies on the board. The inner loops check only the
        // column, so without this guard a row just past the top edge would be added.
        int up = y + 1;
        if(up < board.maxY) {
            for(int col = left; col >= board.minX; --col) {
                TextAndCellHelpers.addCell(targets, col, up);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, col, up))) {
                    break;
                }
            }

            for(int col = right; col < board.maxX; ++col) {
                TextAndCellHelpers.addCell(targets, col, up);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, col, up))) {
                    break;
                }
            }
        }

        // A blocker in one row stops only the ray in that row. Rows y-1, y and y+1 are cut
        // independently.
        int down = y - 1;
        if(down >= board.minY) {
            for(int col = left; col >= board.minX; --col) {
                TextAndCellHelpers.addCell(targets, col, down);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, col, down))) {
                    break;
                }
            }

            for(int col = right; col < board.maxX; ++col) {
                TextAndCellHelpers.addCell(targets, col, down);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, col, down))) {
                    break;
                }
            }
        }

        // The vertical rays start at down and up, skipping row y. The cells (x-1, y) and (x+1, y)
        // therefore come only from the horizontal rays of row y.
        for(int row = down; row >= board.minY; --row) {
            TextAndCellHelpers.addCell(targets, x, row);
            if(AppUtils.isBlocking(LevelState2.getCellAt(grid, x, row))) {
                break;
            }
        }

        for(int row = up; row < board.maxY; ++row) {
            TextAndCellHelpers.addCell(targets, x, row);
            if(AppUtils.isBlocking(LevelState2.getCellAt(grid, x, row))) {
                break;
            }
        }

        // The diagonal cells (x±1, y±1) are reached by both a side-row ray and a side-column ray,
        // so addCell gets them twice unless a blocker ends one ray first. For example, an element
        // at (3, 3) on an open board from 0 to 8 gives 42 addCell calls, seven per line. These
        // cover 38 distinct cells: three rows plus three columns of 8 make 39, minus the element
        // itself.
        if(right < board.maxX) {
            for(int row = down; row >= board.minY; --row) {
                TextAndCellHelpers.addCell(targets, right, row);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, right, row))) {
                    break;
                }
            }

            for(int row = up; row < board.maxY; ++row) {
                TextAndCellHelpers.addCell(targets, right, row);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, right, row))) {
                    break;
                }
            }
        }

        if(left >= board.minX) {
            for(int row = down; row >= board.minY; --row) {
                TextAndCellHelpers.addCell(targets, left, row);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, left, row))) {
                    break;
                }
            }

            for(int row = up; row < board.maxY; ++row) {
                TextAndCellHelpers.addCell(targets, left, row);
                if(AppUtils.isBlocking(LevelState2.getCellAt(grid, left, row))) {
                    break;
                }
            }
        }

        return targets;
    }

    @Override
    public final MagicType getMagicType() {
        return MagicType.bigCross;
    }

    @Override
    public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
        // Horizontal sweeps go at the element's position and 76 units above and below it. Vertical
        // sweeps go at it and 76 units to the left and right. The element type's code picks the
        // skin of the sweeps, while the final bomb burst is created with no skin.
        Actor effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeH");
        effect.setPosition(position.x, position.y);
        stage.addActor(effect);
        effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeH");
        effect.setPosition(position.x, position.y + 76.0F);
        stage.addActor(effect);
        effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeH");
        effect.setPosition(position.x, position.y - 76.0F);
        stage.addActor(effect);
        effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeV");
        effect.setPosition(position.x, position.y);
        stage.addActor(effect);
        effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeV");
        effect.setPosition(position.x + 76.0F, position.y);
        stage.addActor(effect);
        effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeV");
        effect.setPosition(position.x - 76.0F, position.y);
        stage.addActor(effect);
        effect = GameContext.getInstance().spines.createEffect("game/eleBomb", null, "explode");
        effect.setPosition(position.x, position.y);
        stage.addActor(effect);
    }

    @Override
    public final void prepare() {
        // The line sound and the grid sound start together.
        SoundPlayer.play("game/sound.eliminate.horizontal");
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
