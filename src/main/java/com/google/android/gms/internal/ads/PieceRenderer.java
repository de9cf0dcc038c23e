/*
 * Draws one board element and the overlays stacked on it, all at the element's position, origin,
 * scale and rotation in a fixed 76 by 76 box. render draws the element through drawPiece first,
 * then lock, frost, ice and covering, so each overlay lands on top of the one before. Frost, ice
 * and covering pick a texture from their counter through layer, and an out-of-range counter hides
 * that overlay. The element's texture is looked up once and cached in region.
 */
package com.google.android.gms.internal.ads;

import app.board2.GameElement;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's piece renderer. render draws the piece with drawPiece, then the overlays on it from
 * the inside out: lock, frost, ice and covering, each with the texture for the layers it has left.
 * Subclasses draw the piece their own way in drawPiece; this one draws the image of the piece's
 * type.
 */
public class PieceRenderer {
    /** The piece drawn. */
    public final GameElement piece;
    /**
     * Cached element texture, filled on the first drawPiece call; a non-null value set beforehand
     * is drawn as is.
     */
    public TextureRegion region;

    public PieceRenderer(GameElement element) {
        this.piece = element;
    }

    public void render(Batch batch, float parentAlpha) {
        drawPiece(batch, parentAlpha);
        // Every overlay is drawn only when present and after the piece, so a missing overlay is
        // skipped without affecting the others.
        if (piece.lock != null) {
            draw(batch, piece.lock.region);
        }
        if (piece.frost != null) {
            draw(batch, layer(piece.frost.counter, piece.frost.texture, piece.frost.texture2,
                    piece.frost.texture3, piece.frost.texture4, piece.frost.texture5,
                    piece.frost.texture6));
        }
        if (piece.ice != null) {
            draw(batch, layer(piece.ice.counter, piece.ice.texture, piece.ice.texture2,
                    piece.ice.texture3, piece.ice.texture4, piece.ice.texture5, piece.ice.texture6));
        }
        // Covering has only two layer textures, so a counter of 3 or more draws no covering.
        if (piece.covering != null) {
            draw(batch, layer(piece.covering.counter, piece.covering.texture,
                    piece.covering.texture2));
        }
    }

    public void drawPiece(Batch batch, float parentAlpha) {
        if (region == null) {
            // Fetched on first draw only, so a later change to the element's type keeps the old
            // image.
            region = GameContext.getInstance().assets.getTexture(piece.type.imageName);
        }
        draw(batch, region);
    }

    /** Layer n (1-based) of an overlay; 0 or an unknown count draws nothing. */
    private static TextureRegion layer(int counter, TextureRegion... textures) {
        // Counter picks the texture by position, for example frost counter 3 draws texture3, while
        // 7 with six textures gives null.
        return counter >= 1 && counter <= textures.length ? textures[counter - 1] : null;
    }

    private void draw(Batch batch, TextureRegion texture) {
        if (texture != null) {
            // The 76 by 76 size is fixed, and the element's scale and rotation are applied around
            // its origin.
            batch.draw(texture, piece.getX(), piece.getY(), piece.getOriginX(), piece.getOriginY(),
                    76.0F, 76.0F, piece.getScaleX(), piece.getScaleY(), piece.getRotation());
        }
    }
}
