/*
 * Adds an icon image on top of the button's image and label. sizeChanged does not lay out the
 * icon, so its position and size stay as the caller sets them.
 */
package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/** A LabelButton with an icon, placed by its own bounds. */
public class TextButton extends LabelButton {
    public final Image icon;

    public TextButton(Drawable drawable, Drawable icon, FntLabel label) {
        super(drawable, label);
        this.icon = new Image(icon);
        // The icon ignores touches, so a tap on it reaches the button.
        this.icon.setTouchable(Touchable.disabled);
        addActor(this.icon);
    }
}
