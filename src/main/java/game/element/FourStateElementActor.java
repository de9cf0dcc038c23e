/*
 * Draws a barrier element as a static texture picked by its current explode step, at a fixed 76 by
 * 76 size, scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.SmallCrossBarrier;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class FourStateElementActor extends PieceRenderer {
    public SmallCrossBarrier elementState;
    public TextureRegion defaultTexture;
    public TextureRegion stateTwoTexture;
    public TextureRegion stateThreeTexture;
    public TextureRegion stateFourTexture;

    public FourStateElementActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        // explodeStep values 2, 3 and 4 select their own textures; any other value, including 0, 1
        // or above 4, falls back to defaultTexture.
        TextureRegion region = null;
        if (elementState.explodeStep == 2) {
            region = stateTwoTexture;
        } else if (elementState.explodeStep == 3) {
            region = stateThreeTexture;
        } else if (elementState.explodeStep == 4) {
            region = stateFourTexture;
        } else
            region = defaultTexture;
        GameElement element = piece;
        // The texture fields are public and may be left unassigned; a null region draws nothing
        // for that frame.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
