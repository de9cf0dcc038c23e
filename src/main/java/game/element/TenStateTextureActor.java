/*
 * Draws a linked barrier as a static texture picked by its layer count, at a fixed 76 by 76 size,
 * scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.LinkedBarrier;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class TenStateTextureActor extends PieceRenderer {
    public TextureRegion defaultTexture;
    public TextureRegion stateTwoTexture;

    public TextureRegion stateThreeTexture;
    public TextureRegion stateFourTexture;
    public TextureRegion stateFiveTexture;
    public TextureRegion stateSixTexture;
    public TextureRegion stateSevenTexture;
    public TextureRegion stateEightTexture;
    public TextureRegion stateNineTexture;
    public TextureRegion stateTenTexture;
    /**
     * tenStateState must be assigned before the first draw, because its layer is read each frame.
     */
    public LinkedBarrier tenStateState;

    public TenStateTextureActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        TextureRegion region = null;
        // Layers 2 to 10 each select their own texture; any other layer, for example 0, 1 or 11,
        // uses defaultTexture.
        if (tenStateState.layer == 2) {
            region = stateTwoTexture;
        } else if (tenStateState.layer == 3) {
            region = stateThreeTexture;
        } else if (tenStateState.layer == 4) {
            region = stateFourTexture;
        } else if (tenStateState.layer == 5) {
            region = stateFiveTexture;
        } else if (tenStateState.layer == 6) {
            region = stateSixTexture;
        } else if (tenStateState.layer == 7) {
            region = stateSevenTexture;
        } else if (tenStateState.layer == 8) {
            region = stateEightTexture;
        } else if (tenStateState.layer == 9) {
            region = stateNineTexture;
        } else if (tenStateState.layer == 10) {
            region = stateTenTexture;
        } else
            region = defaultTexture;
        GameElement element = piece;
        // If the texture picked for the current layer is unassigned, region is null and the
        // element is skipped this frame.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
