/*
 * Draws a bomb barrier as a static texture picked by its explode stage, at a fixed 76 by 76 size,
 * scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.BombBarrier;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class FourStateTextureActor extends PieceRenderer {
    public BombBarrier elementState;
    public TextureRegion defaultTexture;
    public TextureRegion stateTwoTexture;
    public TextureRegion stateThreeTexture;
    public TextureRegion stateFourTexture;

    public FourStateTextureActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        // explodeStage values 2, 3 and 4 select their own textures; any other value, such as 0, 1
        // or 5, uses defaultTexture.
        TextureRegion region = null;
        if (elementState.explodeStage == 2) {
            region = stateTwoTexture;
        } else if (elementState.explodeStage == 3) {
            region = stateThreeTexture;
        } else if (elementState.explodeStage == 4) {
            region = stateFourTexture;
        } else
            region = defaultTexture;
        GameElement element = piece;
        // An unassigned texture field leaves region null, and then this frame draws nothing.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
