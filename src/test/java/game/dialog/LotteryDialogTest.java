/*
 * Tests the lottery wheel and the gift dialog that pays out prizes. Before each test the profile
 * gets 300 coins, no unlimited life and zero of every booster, so any gain can be counted.
 * collectGifts waits for a RewardDialog, waits again for its next button and clicks it, which is
 * when the tests expect the rewards to be applied.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.challenge.RewardItem;
import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.reward.RewardType;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import testutil.UiTest;

/** The lottery wheel, as the coin shop's free row opens it, and the gift dialog that hands out what it wins. */
public class LotteryDialogTest extends UiTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a stage of its own.
     */
    private final Stage stage = stage();

    @Before
    public void player() {
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 300, true);
        // This putLong takes the flag first, unlike the putInteger calls around it.
        PlayerProfile.getInstance().gameSettings.putLong(true, "unlimitedLifeExpireTime", 0L);
        for (BoosterType type : BoosterType.values()) {
            PlayerProfile.getInstance().gameSettings.putInteger(type.code, 0, true);
        }
    }

    /**
     * Reads a booster count by the type's code, the same key the setup zeroed.
     */
    private static int boosters(BoosterType type) {
        return PlayerProfile.getInstance().gameSettings.getInteger(type.code);
    }

    /** Plays the gift dialog until its next button shows, and closes it. */
    private void collectGifts() throws InterruptedException {
        // Each wait is capped at 60 steps of 0.5 s, thirty seconds of stage time.
        for (int i = 0; i < 60 && gifts().isEmpty(); i++) {
            onRenderThread(() -> play(stage, 0.5f));
        }
        RewardDialog gift = gifts().get(0);
        for (int i = 0; i < 60 && !gift.views.nextButton.isVisible(); i++) {
            play(stage, 0.5f);
        }
        assertTrue(gift.views.nextButton.isVisible());
        click(gift.views.nextButton);
        play(stage, 1f);
    }

    private List<RewardDialog> gifts() {
        return BuyCoinDialogTest.all(stage.getRoot(), RewardDialog.class);
    }

    @Test
    public void theAdSpinOfTheTwentiethTimeWins500Coins() throws Exception {
        PlayerProfile.getInstance().gameSettings.putInteger("lotteryTimes", 20, true);
        LotteryDialog wheel = new LotteryDialog();
        wheel.show2(stage);
        click((Actor) wheel.getUi().f);
        collectGifts();
        // Worked numbers: 300 seeded coins plus the 500 the twentieth spin gives make 800.
        // lotteryTimes goes from 20 to 21, and no gift dialog is left open.
        assertEquals(800, PlayerProfile.getInstance().getCoins());
        assertEquals(21, PlayerProfile.getInstance().gameSettings.getInteger("lotteryTimes").intValue());
        assertTrue(gifts().isEmpty());
    }

    @Test
    public void aPaidSpinCosts200CoinsAndGivesAPrize() throws Exception {
        LotteryDialog wheel = new LotteryDialog();
        wheel.show2(stage);
        click((Actor) wheel.getUi().d);
        // The 200-coin price is taken at the click, 300 down to 100, before any prize is handed
        // out.
        assertEquals(100, PlayerProfile.getInstance().getCoins());
        collectGifts();
        // Any prize shows up as coins above 100, a booster count above the zero it started at, or
        // an unlimited life, so the sum is positive whichever prize the wheel picks.
        int won = PlayerProfile.getInstance().getCoins() - 100;
        for (BoosterType type : BoosterType.values()) {
            won += boosters(type);
        }
        won += PlayerProfile.getInstance().getUnlimitedLifeExpireTime() > 0 ? 1 : 0;
        assertTrue("a prize", won > 0);
    }

    @Test
    public void theGiftDialogAppliesEachReward() throws Exception {
        RewardDialog gift = new RewardDialog();
        gift.prepareRewards(Arrays.asList(new RewardItem(RewardType.coin, 50), new RewardItem(RewardType.boosterA, 1),
                new RewardItem(RewardType.boosterB, 2), new RewardItem(RewardType.boosterC, 3),
                new RewardItem(RewardType.unlimitedLife30Min, 1), new RewardItem(RewardType.progressBoosterB, 30)));
        gift.show2(stage);
        collectGifts();
        // 300 seeded plus the 50-coin reward make 350; boosterA adds one removeOne.
        assertEquals(350, PlayerProfile.getInstance().getCoins());
        assertEquals(1, boosters(BoosterType.removeOne));
        // The cross is B, shown with the cross's picture; one more comes from the full progress bar.
        assertEquals(3, boosters(BoosterType.cross));
        // boosterC's 3 arrive as 3 bombs. Expiry is in milliseconds, so dividing by 60000 gives
        // whole minutes, and 29 or 30 allows for the time the test itself takes.
        assertEquals(3, boosters(BoosterType.bomb));
        long minutes = (PlayerProfile.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis()) / 60000;
        assertTrue(minutes >= 29 && minutes <= 30);
    }
}
