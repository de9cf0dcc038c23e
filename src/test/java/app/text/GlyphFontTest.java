/*
 * Checks GlyphFont's glyph handling through StyledLabel. A character missing from font_30 gains a
 * glyph of real width once a label is given text containing it. A Smear shadow draws a fixed,
 * finite number of copies before the text itself.
 */
package app.text;

import actors.StyledLabel;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;
import org.mockito.Mockito;
import org.junit.Test;
import testutil.UiTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GlyphFontTest extends UiTest {
    @Test
    public void labelsDrawCharactersTheFontLackedAtFirst() {
        GlyphFont font = GameContext.getInstance().assets.getFont("font_30");
        assertTrue(font.getData().hasGlyph('A'));
        // Before the label is used, the font must lack the accented letter, so the later checks
        // prove it was added.
        assertFalse(font.getData().hasGlyph('\u00e9'));
        // A second label is created from the same font name, so the font it updates is the one
        // checked above.
        StyledLabel label = (StyledLabel) GameContext.getInstance().assets.createFntLabel("font_30", "A", null);
        label.setText("caf\u00e9");
        assertTrue(font.getData().getGlyph('\u00e9').width > 0);
        assertTrue(label.getPrefWidth() > 0);
    }

    /**
     * The timeout turns a Smear loop that never ends into a failure rather than a hung run.
     */
    @Test(timeout = 10000)
    public void aSmearShadowWhoseStepsPassZeroEnds() {
        StyledLabel label = (StyledLabel) GameContext.getInstance().assets.createFntLabel("font_30", "A", null);
        label.shadowOption = FntLabel.ShadowOption.Smear;
        label.shadowX = 3;
        label.shadowY = 2;
        label.pack();
        // A mocked batch records every draw call, so the count checks the number of copies drawn
        // without any rendering.
        Batch batch = Mockito.mock(Batch.class);
        label.draw(batch, 1f);
        // Copies at x 2.33, 1.67, 1, 0.33 and 0, then the text.
        Mockito.verify(batch, Mockito.times(6)).draw(Mockito.any(com.badlogic.gdx.graphics.Texture.class), Mockito.any(float[].class), Mockito.anyInt(), Mockito.anyInt());
    }
}
