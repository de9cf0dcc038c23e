/*
 * Base for board actors drawn with one animated sprite. Each subclass builds the sprite in
 * createSprite, and drawPiece draws it at the point given by centerX and centerY with the
 * element's scale and rotation. Subclasses override centerX and centerY to move that anchor.
 */
package game.element;

import animation.AnimatedSprite;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.google.android.gms.internal.ads.PieceRenderer;

public abstract class ElementActor extends PieceRenderer {
    public AnimatedSprite sprite;

    public ElementActor(GameElement element) {
        super(element);
        // createSprite runs inside this constructor, before any subclass field initializers, so
        // overrides can rely on piece but not on their own fields.
        createSprite();
    }

    public abstract void createSprite();

    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        GameElement element = piece;
        // The tint is taken from the batch colour, not from the element.
        sprite.draw(batch, centerX(), centerY(), element.getScaleX(), element.getScaleY(), element.getRotation(), batch.getColor());
    }

    public float centerX() {
        GameElement element = piece;
        // Default anchor is the element midpoint: for example, x 100 with width 76 gives 138.
        return element.getX() + element.getWidth() / 2f;
    }

    public float centerY() {
        GameElement element = piece;
        return element.getY() + element.getHeight() / 2f;
    }
}
