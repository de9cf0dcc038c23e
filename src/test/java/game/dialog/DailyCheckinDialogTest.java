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
        // Removing the stored check-in entry and flushing it means no earlier claim is left for
        // today, which is why the reward button is expected to be visible.
        Gdx.app.getPreferences("_gameSetting").remove("dailyCheckIn");
        Gdx.app.getPreferences("_gameSetting").flush();
        Stage stage = stage();
        DailyCheckinDialog dialog = new DailyCheckinDialog();
        dialog.show2(stage);
        assertTrue(((Actor) dialog.views.rewardButton).isVisible());
        click((Actor) dialog.views.rewardButton);
        // 1.2 s of stage time gives the claim long enough to open the gift dialog.
        play(stage, 1.2f);
        java.util.List<DailyCheckInDialog> gifts = BuyCoinDialogTest.all(stage.getRoot(), DailyCheckInDialog.class);
        assertEquals(1, gifts.size());
        // assertSame requires the very object the manager holds for index 0, not an equal copy.
        assertSame(dialog.manager.getReward(0), gifts.get(0).rewardData);
    }

    @Test
    public void aTappedDayShowsWhatItGivesOneToastAtATime() {
        Stage stage = stage();
        DailyCheckinDialog dialog = new DailyCheckinDialog();
        dialog.show2(stage);
        // Day buttons are named from 1 while rewards are indexed from 0, so "day7" is checked
        // against getReward(6).
        click(dialog.findActor("day7"));
        app.widget.SelectorToast first = dialog.selectedToast;
        Object reward = dialog.manager.getReward(6).rewards.get(0);
        String text = ((com.badlogic.gdx.scenes.scene2d.ui.Label) first.widgets.a).getText().toString();
        // The label starts with "x" and the first reward's count, for example "x3" for a count of
        // 3.
        assertTrue(text.startsWith("x" + ((app.challenge.RewardItem) reward).count));
        click(dialog.findActor("day2"));
        // Tapping a second day still leaves a single toast on the stage.
        assertEquals(1, BuyCoinDialogTest.all(stage.getRoot(), app.widget.SelectorToast.class).size());
        play(stage, 2.5f);
        // After 2.5 s the toast has left the stage.
        assertEquals(0, BuyCoinDialogTest.all(stage.getRoot(), app.widget.SelectorToast.class).size());
    }
}
