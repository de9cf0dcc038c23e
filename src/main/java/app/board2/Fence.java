/*
 * Barrier on a cell edge whose texture follows its direction and strength level, and which loses
 * one level each time trigger runs. When level reaches zero or below, the fence leaves the stage
 * and the board's fenceList, so board must be set before trigger is called.
 */
package app.board2;

import app.core.GameContext;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.FenceType;

public final class Fence extends Actor implements Breakable {

    public int level;
    public Direction direction;
    public GridPoint2 from;
    public GridPoint2 to;
    public boolean broken;
    public LevelState2 board;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        String texName = null;
        // Top and bottom fences use the T textures and left and right fences the L ones;
        // Integer.MAX_VALUE maps to the 0 texture. A level outside 1..4 that is not that value, or
        // a null direction, leaves texName null, so nothing is drawn.
        if (direction == Direction.top || direction == Direction.bottom) {
            if (level == Integer.MAX_VALUE) {
                texName = FenceType.T0.imageName;
            } else if (level == 1) {
                texName = FenceType.T1.imageName;
            } else if (level == 2) {
                texName = FenceType.T2.imageName;
            } else if (level == 3) {
                texName = FenceType.T3.imageName;
            } else if (level == 4) {
                texName = FenceType.T4.imageName;
            }
        } else if (direction == Direction.left || direction == Direction.right) {
            if (level == Integer.MAX_VALUE) {
                texName = FenceType.L0.imageName;
            } else if (level == 1) {
                texName = FenceType.L1.imageName;
            } else if (level == 2) {
                texName = FenceType.L2.imageName;
            } else if (level == 3) {
                texName = FenceType.L3.imageName;
            } else if (level == 4) {
                texName = FenceType.L4.imageName;
            }
        }
        TextureRegion texture = null;
        if (texName != null) {
            texture = GameContext.getInstance().assets.getTexture(texName);
        }
        if (texture != null) {
            // Rotation is passed as zero, so the actor's rotation has no effect on the drawn
            // texture.
            batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0.0f);
        }
    }

    @Override
    public void trigger() {
        SoundPlayer.play("game/sound.tile.crush");
        // A level of 1 becomes 0 and the fence is removed on this hit; a level of 3 takes three
        // hits.
        level--;
        if (level <= 0) {
            remove();
            board.fenceList.remove(this);
        }
    }
}
