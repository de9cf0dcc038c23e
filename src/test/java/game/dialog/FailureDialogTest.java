/*
 * Brings level 1 to the moment it runs out of moves and tests the failure dialog that follows. The
 * setup runs on the render thread: it empties the stage down to the board, zeroes the moves, lets
 * the level check its result, and closes the extra-moves offer. tap clicks and then plays a
 * second, each in its own render-thread call, so the click's effects settle before time moves on.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.dialog.Toast;
import app.text.Strings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.screens.GameScreen;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import testutil.UiTest;

/** The failure dialog, as a level that runs out of moves opens it once the extra-moves offer is closed. */
public class FailureDialogTest extends UiTest {
    private GameScreen screen;
    private FailureDialog dialog;

    @Before
    public void outOfMoves() throws Exception {
        screen = levelOnBoard(1);
        onRenderThread(() -> {
            // Clearing the root and re-adding only mainGroup drops the dialogs the level opened
            // with, so later searches find just the ones this test causes.
            screen.stage.getRoot().clearChildren();
            screen.stage.getRoot().addActor(screen.mainGroup);
            // With moves at 0, checkLevelResult opens the SupplyDialog taken on the next line.
            screen.levelData.grid.moves = 0;
            screen.mainGroup.checkLevelResult();
            SupplyDialog supply = BuyCoinDialogTest.all(screen.stage.getRoot(), SupplyDialog.class).get(0);
            // Closing the offer and playing one second brings up the FailureDialog that the field
            // picks up after the setup.
            click(supply.findActor("close"));
            play(screen.stage, 1f);
        });
        dialog = BuyCoinDialogTest.all(screen.stage.getRoot(), FailureDialog.class).get(0);
    }

    private void tap(Object button) throws InterruptedException {
        onRenderThread(() -> click((Actor) button));
        onRenderThread(() -> play(screen.stage, 1f));
    }

    @Test
    public void retryOpensTheLevelStartAgain() throws Exception {
        tap(dialog.ui.c);
        List<PassConditionDialog> start = BuyCoinDialogTest.all(screen.stage.getRoot(), PassConditionDialog.class);
        assertEquals(1, start.size());
    }

    @Test
    public void theLevelPassIsRefusedUnpaidAndEndsTheLevelWhenPaid() throws Exception {
        tap(dialog.ui.b);
        List<Toast> toasts = BuyCoinDialogTest.all(screen.stage.getRoot(), Toast.class);
        // With no payment arranged, the newest toast shows the msg_oper_failed text.
        assertEquals(Strings.get("vstring/msg_oper_failed"), ((Label) toasts.get(0).widgets.a).getText().toString());

        // payNext lets the next purchase through, so the same tap now ends the level.
        store().payNext();
        tap(dialog.ui.b);
        // Two more seconds let the bonus run start, which puts skipGroup on the stage for the tap
        // below.
        onRenderThread(() -> play(screen.stage, 2f));
        // The level ends as won: the bonus starts, and its skip button goes to the result.
        tap(screen.stage.getRoot().findActor("skipGroup"));
        assertNotNull(BuyCoinDialogTest.all(screen.stage.getRoot(), SuccessDialog.class).get(0));
    }
}
