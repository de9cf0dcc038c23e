/*
 * A click listener that tints the image for the first pointer only. On touch down it copies the
 * image's colour into savedColor and paints the pressed colour. On touch up it paints savedColor
 * back, before the usual click handling runs.
 */
package assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Tints an image button with the pressed colour while it is held, and restores its colour after. */
public final class ButtonClickListener extends ClickListener {
    private final Color savedColor;
    private final ImageButton button;
    private final Color pressedColor;

    public ButtonClickListener(Color savedColor, ImageButton button, Color pressedColor) {
        // savedColor is written into, not replaced, so the caller's Color object changes with each
        // press.
        this.savedColor = savedColor;
        this.button = button;
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // super.touchDown also records the press for click detection; the colour changes only when
        // it accepts the press and the pointer is the first.
        if (super.touchDown(event, x, y, pointer, button) && pointer == 0) {
            savedColor.set(this.button.getImage().getColor());
            this.button.getImage().setColor(pressedColor);
        }
        // Returning true keeps touchUp coming to this listener even for a press super refused.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
            // The colour is restored before super.touchUp, so click handlers already see the
            // original colour. A touch up without a tint repaints the colour saved at the last
            // press.
            this.button.getImage().setColor(savedColor);
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
