/*
 * Draws one 76-by-76 background cell from region unless hidden, tinting the batch with the actor
 * colour and scaling its alpha by the parent alpha. A static check also accepts either of the two
 * blank element codes. draw reads only hidden, region and the position; the edge and corner flags
 * are public state for other code.
 */
package app.board2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.ElementType;

public final class BlankTile extends Actor {

    public static final String BLANK_IMAGE = ElementType.blank.imageName;

    public TextureRegion region;
    public boolean hidden;
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
    public boolean upLeftCorner;
    public boolean upRightCorner;
    public boolean downLeftCorner;
    public boolean downRightCorner;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!hidden) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(region, getX(), getY(), 76.0f, 76.0f);
        }
    }

    public static boolean isBlankCode(String code) {
        return ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code);
    }
}
