package app.text;

import actors.StyledLabel;
import app.core.GameContext;
import org.junit.Test;
import testutil.UiTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GlyphFontTest extends UiTest {
    @Test
    public void labelsDrawCharactersTheFontLackedAtFirst() {
        GlyphFont font = GameContext.getInstance().assets.getFont("font_30");
        assertTrue(font.getData().hasGlyph('A'));
        assertFalse(font.getData().hasGlyph('\u00e9'));
        StyledLabel label = (StyledLabel) GameContext.getInstance().assets.createFntLabel("font_30", "A", null);
        label.setText("caf\u00e9");
        assertTrue(font.getData().getGlyph('\u00e9').width > 0);
        assertTrue(label.getPrefWidth() > 0);
    }
}
