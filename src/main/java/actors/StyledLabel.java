/*
 * Wraps a label so that, when its font is a GlyphFont, each new text goes to prepareText before
 * the base label takes it.
 */
package actors;

import app.text.GlyphFont;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/** A label in a GlyphFont: a new text first gets the glyphs it lacks. */
public class StyledLabel extends FntLabel {
    public StyledLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void setText(CharSequence newText) {
        // Null text and other fonts skip preparing; the call comes before super.setText so the
        // preparing is done before the base label sees the text.
        if (newText != null && getStyle().font instanceof GlyphFont) {
            ((GlyphFont) getStyle().font).prepareText(newText.toString());
        }
        super.setText(newText);
    }
}
