/*
 * Exercises AnimatedDialog2 through a minimal subclass that loads the rate dialog layout. The
 * subclass's bindUI loads the XML and its initUI looks up the ok button. The test shows the dialog
 * with show2, lets its entry animation run, then dismisses it. It expects the callback to run and
 * the dialog to leave the stage.
 */
package game.dialog;

import app.ui.widget.LabelButton;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import org.junit.Test;
import testutil.UiTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AnimatedDialog2Test extends UiTest {
    /**
     * bindUI builds the actors from the XML, and initUI runs afterwards to pick up the named
     * button.
     */
    static class RateDialog extends AnimatedDialog2 {
        LabelButton ok;

        RateDialog() {
            super(true);
        }

        @Override
        public void bindUI() {
            UiLoader.load(this, "ui/dialog/rate_dialog.xml");
        }

        @Override
        public void initUI() {
            ok = findActor("ok");
        }
    }

    @Test
    public void dialogShowsOnStageAndDismisses() {
        Stage stage = stage();
        RateDialog dialog = new RateDialog();
        dialog.show2(stage);
        assertSame(stage.getRoot(), dialog.getParent());
        assertTrue(dialog.closeButton instanceof ImageButton);
        assertEquals("ok", dialog.ok.label.getText().toString());
        // Centred on the stage, behind its dimmed background.
        assertEquals(60f, dialog.getX(), 0f);
        // The icon is child 0, so it is drawn before, and underneath, the rest of the dialog.
        assertSame(dialog.icon, dialog.getChild(0));
        play(stage, 0.3f);
        stage.draw();
        // After 0.3 s the entry animation has brought the alpha to full.
        assertEquals(1f, dialog.getColor().a, 0f);
        assertTrue(dialog.icon.isVisible());

        // A one-element array lets the lambda record that the callback ran.
        final boolean[] closed = {false};
        dialog.dismiss(() -> closed[0] = true);
        play(stage, 0.3f);
        assertTrue(closed[0]);
        // After the exit animation the dialog is no longer on the stage.
        assertNull(dialog.getParent());
    }
}
