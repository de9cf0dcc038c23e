/*
 * Draws a union barrier as a static texture picked by its hit count, at a fixed 76 by 76 size,
 * scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.UnionBarrier;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class ThreeStateTextureActor extends PieceRenderer {
    public UnionBarrier elementState;
    public TextureRegion defaultTexture;
    public TextureRegion stateTwoTexture;
    public TextureRegion stateThreeTexture;
    public TextureRegion stateFourTexture;

    public ThreeStateTextureActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        TextureRegion region = null;
        // hitCount values 2, 3 and 4 select their own textures; any other value, such as 0, 1 or
        // 5, uses defaultTexture.
        if (elementState.hitCount == 2) {
            region = stateTwoTexture;
        } else if (elementState.hitCount == 3) {
            region = stateThreeTexture;
        } else if (elementState.hitCount == 4) {
            region = stateFourTexture;
        } else
            region = defaultTexture;
        GameElement element = piece;
        // An unassigned texture field leaves region null, and then nothing is drawn this frame.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
