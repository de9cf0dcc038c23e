package com.google.android.gms.internal.ads;

import app.board2.GameElement;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's piece renderer (the name is the shrinker's). a draws the piece with b, then the
 * overlays on it from the inside out: lock, frost, ice and covering, each with the texture for
 * the layers it has left. Subclasses draw the piece their own way in b; this one draws the image
 * of the piece's type.
 */
public class ub {
    /** The piece drawn. */
    public final GameElement a;
    public TextureRegion region;

    public ub(GameElement element) {
        this.a = element;
    }

    public void a(Batch batch, float parentAlpha) {
        b(batch, parentAlpha);
        if (a.lock != null) {
            draw(batch, a.lock.region);
        }
        if (a.frost != null) {
            draw(batch, layer(a.frost.counter, a.frost.texture, a.frost.texture2, a.frost.texture3,
                    a.frost.texture4, a.frost.texture5, a.frost.texture6));
        }
        if (a.ice != null) {
            draw(batch, layer(a.ice.counter, a.ice.texture, a.ice.texture2, a.ice.texture3,
                    a.ice.texture4, a.ice.texture5, a.ice.texture6));
        }
        if (a.covering != null) {
            draw(batch, layer(a.covering.counter, a.covering.texture, a.covering.texture2));
        }
    }

    public void b(Batch batch, float parentAlpha) {
        if (region == null) {
            region = GameContext.getInstance().assets.getTexture(a.type.imageName);
        }
        draw(batch, region);
    }

    /** Layer n (1-based) of an overlay; 0 or an unknown count draws nothing. */
    private static TextureRegion layer(int counter, TextureRegion... textures) {
        return counter >= 1 && counter <= textures.length ? textures[counter - 1] : null;
    }

    private void draw(Batch batch, TextureRegion texture) {
        if (texture != null) {
            batch.draw(texture, a.getX(), a.getY(), a.getOriginX(), a.getOriginY(), 76.0F, 76.0F,
                    a.getScaleX(), a.getScaleY(), a.getRotation());
        }
    }
}
