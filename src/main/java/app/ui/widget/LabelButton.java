/*
 * Stacks an image and a centred label in one group. sizeChanged stretches the image over the whole
 * group and fits the label inside the padding, so any resize or padding change lays out both
 * again.
 */
package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/** A button: an image with a label on it, centred inside the label padding. */
public class LabelButton extends Group {
    public final Image image;
    public final FntLabel label;
    private float padLeft, padTop, padRight, padBottom;

    public LabelButton(Drawable drawable, FntLabel label) {
        this.image = new Image(drawable);
        this.label = label;
        label.setAlignment(Align.center);
        // The label ignores touches, so a tap on the text reaches the image and the group beneath.
        label.setTouchable(Touchable.disabled);
        addActor(image);
        addActor(label);
        setSize(image.getPrefWidth(), image.getPrefHeight());
    }

    public void setLabelPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        // Called by hand because changing the padding leaves the size as it was, so the actor
        // would not call it itself.
        sizeChanged();
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        image.setSize(getWidth(), getHeight());
        // With a 200x80 button and padding 10, 5, 10, 5, the label sits at (10, 5) and is 180x70.
        label.setBounds(padLeft, padBottom, getWidth() - padLeft - padRight, getHeight() - padTop - padBottom);
    }
}
