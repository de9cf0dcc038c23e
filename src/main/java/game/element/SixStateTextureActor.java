/*
 * Draws a barrier element as a static texture picked by its turnsLeft count, at a fixed 76 by 76
 * size, scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.BarrierElement;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class SixStateTextureActor extends PieceRenderer {
    public BarrierElement barrierState;
    public TextureRegion defaultTexture;
    public TextureRegion stateTwoTexture;
    public TextureRegion stateThreeTexture;
    public TextureRegion stateFourTexture;
    public TextureRegion stateFiveTexture;
    public TextureRegion stateSixTexture;

    public SixStateTextureActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        TextureRegion region = null;
        // turnsLeft values 2 to 6 each select their own texture; any other value, for example 1 or
        // 7, uses defaultTexture.
        if (barrierState.turnsLeft == 2) {
            region = stateTwoTexture;
        } else if (barrierState.turnsLeft == 3) {
            region = stateThreeTexture;
        } else if (barrierState.turnsLeft == 4) {
            region = stateFourTexture;
        } else if (barrierState.turnsLeft == 5) {
            region = stateFiveTexture;
        } else if (barrierState.turnsLeft == 6) {
            region = stateSixTexture;
        } else
            region = defaultTexture;
        GameElement element = piece;
        // A texture field left unassigned yields a null region, and then nothing is drawn.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
