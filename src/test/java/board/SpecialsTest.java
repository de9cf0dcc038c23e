package board;

import app.board2.LevelState2;
import com.fenvabex.screens.GameScreen;
import game.dialog.SuccessDialog;
import org.junit.Test;
import testutil.UiTest;

import static board.BoardPlayTest.dialog;
import static board.BoardPlayTest.open;
import static board.BoardPlayTest.swap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SpecialsTest extends UiTest {

    @Test
    public void bonusRoundWithMovesLeftEndsWon() {
        GameScreen screen = open(1);
        play(screen.stage, 3f);
        LevelState2 model = screen.levelData;
        for (com.fenvabex.match3.core.entity.TargetPair target : model.grid.targets) {
            target.progress = target.targetCount;
        }
        model.grid.moves = 6;
        swap(model);
        for (int i = 0; i < 60 && dialog(screen, SuccessDialog.class) == null; i++) {
            play(screen.stage, 1f);
        }
        assertNotNull(dialog(screen, SuccessDialog.class));
        assertEquals(0, model.grid.moves);
        assertTrue(model.grid.score >= 5 * 10000);
    }
}
