package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;
import testutil.UiTest;

/** The check-in calendar, as the level map's button opens it. */
public class DailyCheckinDialogTest extends UiTest {
    @Test
    public void todaysClaimOpensTheGiftOfItsDay() {
        Gdx.app.getPreferences("_gameSetting").remove("dailyCheckIn");
        Gdx.app.getPreferences("_gameSetting").flush();
        Stage stage = stage();
        DailyCheckinDialog dialog = new DailyCheckinDialog();
        dialog.show2(stage);
        assertTrue(((Actor) dialog.views.d).isVisible());
        click((Actor) dialog.views.d);
        play(stage, 1.2f);
        java.util.List<DailyCheckInDialog> gifts = BuyCoinDialogTest.all(stage.getRoot(), DailyCheckInDialog.class);
        assertEquals(1, gifts.size());
        assertSame(dialog.manager.getReward(0), gifts.get(0).rewardData);
    }
}
