/*
 * Draws a layered barrier as a static texture picked by its stage, at a fixed 76 by 76 size,
 * scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.LayerBarrier;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class SixStateMagicTextureActor extends PieceRenderer {
    public LayerBarrier magicState;
    public TextureRegion defaultTexture;
    public TextureRegion stateTwoTexture;
    public TextureRegion stateThreeTexture;
    public TextureRegion stateFourTexture;
    public TextureRegion stateFiveTexture;
    public TextureRegion stateSixTexture;

    public SixStateMagicTextureActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        TextureRegion region = null;
        // Stages 2 to 6 each select their own texture; any other stage, such as 0, 1 or 7, uses
        // defaultTexture.
        if (magicState.stage == 2) {
            region = stateTwoTexture;
        } else if (magicState.stage == 3) {
            region = stateThreeTexture;
        } else if (magicState.stage == 4) {
            region = stateFourTexture;
        }else if (magicState.stage == 5) {
            region = stateFiveTexture;
        }else if (magicState.stage == 6) {
            region = stateSixTexture;
        } else
            region = defaultTexture;
        GameElement element = piece;
        // If the chosen texture field was never assigned, region is null and nothing is drawn this
        // frame.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
