/*
 * Draws a board element that may carry a magic spell, using one of six animated sprites chosen by
 * the spell's type. With no spell, drawing falls back to the base drawPiece. Each sprite is
 * created the first time its type is drawn: it is loaded, skinned with the element type's code,
 * given a 0.2 default mix, started on its looping idle clip and kept in its field for later
 * frames. Horizontal and vertical share the game/eleHV asset but use different clips, and grid and
 * onceGrid share game/eleGrid.
 */
package game.element;

import animation.AnimatedSprite;
import app.board2.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.ads.PieceRenderer;

import app.core.GameContext;

public final class MagicElementActor extends PieceRenderer {
    public AnimatedSprite horizontalSprite;
    public AnimatedSprite verticalSprite;
    public AnimatedSprite gridSprite;
    public AnimatedSprite onceGridSprite;
    public AnimatedSprite helperSprite;
    public AnimatedSprite superSprite;

    public MagicElementActor(GameElement element) {
        super(element);
    }


    @Override
    public final void drawPiece(Batch batch, float parentAlpha) {
        GameElement element = piece;
        // An element with no spell is drawn by the base renderer, and none of the sprites below
        // are created for it.
        if (element.magicSpell == null) {
            super.drawPiece(batch, parentAlpha);
            return;
        }
        // The type is read again in each branch; a type outside the six handled here draws
        // nothing.
        if (element.magicSpell.getMagicType() == MagicType.horizontal) {
            if (horizontalSprite == null) {
                createHorizontalSprite();
                // idleH and idleV select the direction within the shared eleHV skeleton.
                horizontalSprite.setAnimation("idleH", true);
            }
            drawSprite(batch, horizontalSprite);
        } else if (element.magicSpell.getMagicType() == MagicType.vertical) {
            if (verticalSprite == null) {
                createVerticalSprite();
                verticalSprite.setAnimation("idleV", true);
            }
            drawSprite(batch, verticalSprite);
        } else if (element.magicSpell.getMagicType() == MagicType.grid) {
            if (gridSprite == null) {
                createGridSprite();
                gridSprite.setAnimation("idle", true);
            }
            drawSprite(batch, gridSprite);
        } else if (element.magicSpell.getMagicType() == MagicType.onceGrid) {
            if (onceGridSprite == null) {
                createOnceGridSprite();
                // onceGrid uses the same asset as grid but starts on idle2 instead of idle.
                onceGridSprite.setAnimation("idle2", true);
            }
            drawSprite(batch, onceGridSprite);
        } else if (element.magicSpell.getMagicType() == MagicType.Super) {
            if (superSprite == null) {
                createSuperSprite();
                superSprite.setAnimation("idle", true);
            }
            drawSprite(batch, superSprite);
        } else if (element.magicSpell.getMagicType() == MagicType.help) {
            if (helperSprite == null) {
                createHelperSprite();
                helperSprite.setAnimation("idle", true);
            }
            drawSprite(batch, helperSprite);
        }

    }

    public final void drawSprite(Batch batch, AnimatedSprite sprite) {
        GameElement element = piece;
        // Unlike ElementActor, this draws at getX(1) and getY(1) and tints with the element's own
        // colour rather than the batch colour.
        sprite.draw(batch, element.getX(1), element.getY(1), element.getScaleX(), element.getScaleY(), element.getRotation(), element.getColor());
    }

    public final void createSuperSprite() {
        superSprite = GameContext.getInstance().animations.load("game/eleSuperSame", 1.0f);
        // The skin is set once, when the sprite is first created, from the element type's code.
        superSprite.setSkin(piece.getType().code);
        superSprite.stateData.setDefaultMix(0.2f);
    }

    public final void createHorizontalSprite() {
        horizontalSprite = GameContext.getInstance().animations.load("game/eleHV", 1.0f);
        horizontalSprite.setSkin(piece.getType().code);
        horizontalSprite.stateData.setDefaultMix(0.2f);
    }

    public final void createHelperSprite() {
        helperSprite = GameContext.getInstance().animations.load("game/eleHelper", 1.0f);
        helperSprite.setSkin(piece.getType().code);
        helperSprite.stateData.setDefaultMix(0.2f);
    }

    public final void createOnceGridSprite() {
        onceGridSprite = GameContext.getInstance().animations.load("game/eleGrid", 1.0f);
        onceGridSprite.setSkin(piece.getType().code);
        onceGridSprite.stateData.setDefaultMix(0.2f);
    }


    public final void createVerticalSprite() {
        verticalSprite = GameContext.getInstance().animations.load("game/eleHV", 1.0f);
        verticalSprite.setSkin(piece.getType().code);
        verticalSprite.stateData.setDefaultMix(0.2f);
    }

    public final void createGridSprite() {
        gridSprite = GameContext.getInstance().animations.load("game/eleGrid", 1.0f);
        gridSprite.setSkin(piece.getType().code);
        gridSprite.stateData.setDefaultMix(0.2f);
    }
}
