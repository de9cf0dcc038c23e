/*
 * Draws an element that grants extra moves as a static texture chosen by its turnsLeft count, at a
 * fixed 76 by 76 size, scaled and rotated about the element origin.
 */
package game.element;

import app.barrier.AddFiveMovesElement;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.gms.internal.ads.PieceRenderer;

public final class MagicTextureActor extends PieceRenderer {
    public AddFiveMovesElement magicState;
    public TextureRegion defaultTexture;
    public TextureRegion horizontalTexture;
    public TextureRegion verticalTexture;
    public TextureRegion gridTexture;

    public MagicTextureActor(GameElement element) {
        super(element);
    }

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        TextureRegion region = null;
        // turnsLeft values 2, 3 and 4 map to the horizontal, vertical and grid textures, and 5 or
        // 6 draws nothing. Any other value, such as 0, 1 or 7, uses defaultTexture.
        if (magicState.turnsLeft == 2) {
            region = horizontalTexture;
        } else if (magicState.turnsLeft == 3) {
            region = verticalTexture;
        } else if (magicState.turnsLeft == 4) {
            region = gridTexture;
        } else if (magicState.turnsLeft == 5 || magicState.turnsLeft == 6) {
            region = null;
        } else {
            region = defaultTexture;
        }
        GameElement element = piece;
        // A null region, whether set for 5 and 6 or coming from an unassigned field, skips drawing
        // for this frame.
        if (region != null)
            batch.draw(region,
                    element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76.0F, 76.0F, element.getScaleX(), element.getScaleY(), element.getRotation());
    }
}
