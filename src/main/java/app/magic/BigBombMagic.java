/*
 * Implements the large bomb spell. findTargets lists the cells around an element that the blast
 * reaches, getMagicType tags the spell as bigBomb, spawnEffect puts one explosion animation on a
 * stage, and prepare plays its sound. The target list comes only from the element's coordinates
 * and the board bounds. The grid argument and blocking cells are never consulted, so walls or
 * obstacles never cut the blast short.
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

public final class BigBombMagic extends MagicSpell {

    // Targets the 6x6 area from (x - 2, y - 2) to (x + 3, y + 3), without the 2x2 block at (x, y).
    @Override
    public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
        // Cells are added in groups: first the columns x and x+1 above and below the excluded
        // block, then the rows y and y+1 to the left and right, then the four 2x2 corner squares.
        // No coordinate repeats, so at most 32 cells are added.
        ArrayList targets = new ArrayList();
        int x = element.posX;
        int y = element.posY;
        // Each test treats maxX and maxY as exclusive and minX and minY as inclusive. A cell
        // outside the board is skipped, not clamped. For example, with the element at (0, 0) on a
        // board running from 0 to 8, every test on left1, left2, down1 or down2 fails. That leaves
        // columns 0 to 3 and rows 0 to 3 minus the excluded block, which is 12 cells.
        int up2 = y + 2;
        if(up2 < board.maxY) {
            TextAndCellHelpers.addCell(targets, x, up2);
        }

        int up3 = y + 3;
        if(up3 < board.maxY) {
            TextAndCellHelpers.addCell(targets, x, up3);
        }

        int right1 = x + 1;
        if(right1 < board.maxX && up2 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right1, up2);
        }

        if(right1 < board.maxX && up3 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right1, up3);
        }

        // Below the block the offsets stop at two, while above it they reach three. The excluded
        // block already covers rows y and y+1, so the area is 6 rows high either way. The same
        // holds for columns to the left and right of the block.
        int down1 = y - 1;
        if(down1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, x, down1);
        }

        int down2 = y - 2;
        if(down2 >= board.minY) {
            TextAndCellHelpers.addCell(targets, x, down2);
        }

        if(right1 < board.maxX && down1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, right1, down1);
        }

        if(right1 < board.maxX && down2 >= board.minY) {
            TextAndCellHelpers.addCell(targets, right1, down2);
        }

        int left1 = x - 1;
        if(left1 >= board.minX) {
            TextAndCellHelpers.addCell(targets, left1, y);
        }

        int left2 = x - 2;
        if(left2 >= board.minX) {
            TextAndCellHelpers.addCell(targets, left2, y);
        }

        int up1 = y + 1;
        if(left1 >= board.minX && up1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left1, up1);
        }

        if(left2 >= board.minX && up1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left2, up1);
        }

        int right2 = x + 2;
        if(right2 < board.maxX) {
            TextAndCellHelpers.addCell(targets, right2, y);
        }

        int right3 = x + 3;
        if(right3 < board.maxX) {
            TextAndCellHelpers.addCell(targets, right3, y);
        }

        if(right2 < board.maxX && up1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right2, up1);
        }

        if(right3 < board.maxX && up1 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right3, up1);
        }

        // In the corner squares a cell needs both its column test and its row test to pass. Near
        // an edge, whole corner squares drop out, not just single cells.
        if(left1 >= board.minX && up2 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left1, up2);
        }

        if(left1 >= board.minX && up3 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left1, up3);
        }

        if(left2 >= board.minX && up2 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left2, up2);
        }

        if(left2 >= board.minX && up3 < board.maxY) {
            TextAndCellHelpers.addCell(targets, left2, up3);
        }

        if(left1 >= board.minX && down1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, left1, down1);
        }

        if(left1 >= board.minX && down2 >= board.minY) {
            TextAndCellHelpers.addCell(targets, left1, down2);
        }

        if(left2 >= board.minX && down1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, left2, down1);
        }

        if(left2 >= board.minX && down2 >= board.minY) {
            TextAndCellHelpers.addCell(targets, left2, down2);
        }

        if(right2 < board.maxX && up2 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right2, up2);
        }

        if(right2 < board.maxX && up3 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right2, up3);
        }

        if(right3 < board.maxX && up2 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right3, up2);
        }

        if(right3 < board.maxX && up3 < board.maxY) {
            TextAndCellHelpers.addCell(targets, right3, up3);
        }

        if(right2 < board.maxX && down1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, right2, down1);
        }

        if(right2 < board.maxX && down2 >= board.minY) {
            TextAndCellHelpers.addCell(targets, right2, down2);
        }

        if(right3 < board.maxX && down1 >= board.minY) {
            TextAndCellHelpers.addCell(targets, right3, down1);
        }

        if(right3 < board.maxX && down2 >= board.minY) {
            TextAndCellHelpers.addCell(targets, right3, down2);
        }

        return targets;
    }

    /**
     * Returns the constant that identifies this spell as the large bomb.
     */
    @Override
    public final MagicType getMagicType() {
        return MagicType.bigBomb;
    }

    @Override
    public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
        // Takes the explode2 animation of the shared bomb effect from the GameContext spine
        // factory, with no skin. The burst looks the same for every element type because the type
        // argument is ignored.
        Actor effect = GameContext.getInstance().spines.createEffect("game/eleBomb", null, "explode2");
        effect.setPosition(position.x, position.y);
        stage.addActor(effect);
    }

    /**
     * Only plays a sound; it does not touch targets or the stage.
     */
    @Override
    public final void prepare() {
        // Uses the grid elimination sound, the same one the other area spells in this package
        // play.
        SoundPlayer.play("game/sound.eliminate.grid");
    }
}
