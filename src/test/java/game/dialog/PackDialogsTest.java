/*
 * Tests the packs sold from the map: the beginner pack, a VIP plan, the lucky pack, and a gift of
 * more than eight rewards. Each test starts with 100 coins and no VIP. tap clicks and plays a
 * second in two render-thread calls. toast reads the newest toast, and collectGifts plays until a
 * gift dialog's next button shows and taps it. Purchases fail unless store().payNext() was called
 * just before.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.challenge.RewardItem;
import app.data.PlayerProfile;
import app.dialog.Toast;
import app.text.Strings;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.reward.RewardType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import testutil.UiTest;

/** The packs the level map's side buttons sell: the beginner pack, the VIP plans and the lucky pack. */
public class PackDialogsTest extends UiTest {
    private final Stage stage = stage();

    @Before
    public void player() {
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 100, true);
        PlayerProfile.getInstance().gameSettings.putInteger("vip", 0, true);
    }

    private void tap(Object button) throws InterruptedException {
        onRenderThread(() -> click((Actor) button));
        onRenderThread(() -> play(stage, 1f));
    }

    private String toast() {
        List<Toast> toasts = BuyCoinDialogTest.all(stage.getRoot(), Toast.class);
        // Toasts are taken in the order the search returns them, and the last one is read as the
        // newest.
        return ((Label) toasts.get(toasts.size() - 1).widgets.a).getText().toString();
    }

    /** Plays the gift dialog that hands out what was bought until its next button, and closes it. */
    private void collectGifts() throws InterruptedException {
        // Up to 60 steps of 0.5 s, thirty seconds of stage time, before the test fails with no
        // gift found.
        for (int i = 0; i < 60; i++) {
            onRenderThread(() -> play(stage, 0.5f));
            List<RewardDialog> gifts = BuyCoinDialogTest.all(stage.getRoot(), RewardDialog.class);
            if (!gifts.isEmpty() && gifts.get(0).views.nextButton.isVisible()) {
                tap(gifts.get(0).views.nextButton);
                return;
            }
        }
        throw new AssertionError("no gift to collect");
    }

    @Test
    public void theBeginnerPackIsRefusedUnpaidAndGivesItsContentsWhenPaid() throws Exception {
        BeginnerPackDialog dialog = new BeginnerPackDialog();
        onRenderThread(() -> dialog.show2(stage));
        tap(dialog.ui.buyButton);
        // The unpaid purchase shows msg_buy_failed and leaves the 100 coins untouched.
        assertEquals(Strings.get("vstring/msg_buy_failed"), toast());
        assertEquals(100, PlayerProfile.getInstance().getCoins());
        // The refused purchase gives the buy button back, no longer grey.
        assertEquals(com.badlogic.gdx.graphics.Color.WHITE, ((app.ui.widget.LabelButton) dialog.ui.buyButton).image.getColor());

        // payNext lets exactly the following purchase succeed.
        store().payNext();
        tap(dialog.ui.buyButton);
        collectGifts();
        // 100 to 2100 means the pack added 2000 coins, and the save data records the beginner pack
        // as bought with 1.
        assertEquals(2100, PlayerProfile.getInstance().getCoins());
        assertEquals(1, PlayerProfile.getInstance().createSaveData().user.getBeginnerPack().intValue());
    }

    @Test
    public void aVipPlanIsRefusedUnpaidAndMakesTheVipWhenPaid() throws Exception {
        VipPurchaseDialog dialog = new VipPurchaseDialog(0);
        onRenderThread(() -> dialog.show2(stage));
        // Its close button sits in the screen's top right corner.
        Vector2 corner = dialog.closeButton.localToStageCoordinates(new Vector2(dialog.closeButton.getWidth(), dialog.closeButton.getHeight()));
        // A 720 by 1280 stage top right corner, compared as one string so a mismatch shows both
        // coordinates; float to string gives "720.0,1280.0" on both sides.
        assertEquals(720f + "," + 1280f, corner.x + "," + corner.y);
        // views.closeButton is the one that buys here: unpaid it shows the failure toast and
        // leaves vip at 0.
        tap(dialog.views.closeButton);
        assertEquals(Strings.get("vstring/msg_buy_failed"), toast());
        assertEquals(0, PlayerProfile.getInstance().gameSettings.getInteger("vip").intValue());

        store().payNext();
        tap(dialog.views.closeButton);
        // Once paid, vip becomes 1 and buttonGroup shows.
        assertEquals(1, PlayerProfile.getInstance().gameSettings.getInteger("vip").intValue());
        assertTrue(dialog.views.buttonGroup.isVisible());
    }

    @Test
    public void theLuckyPackDoublesItsCoinsForAnAdAndGivesThem() throws Exception {
        LuckyPackDialog dialog = new LuckyPackDialog();
        onRenderThread(() -> dialog.show2(stage));
        tap(dialog.ui.doubleReward);
        // After the ad, coinReward stands at 20. Two seconds of play let the dialog settle before
        // receive.
        assertEquals(20, dialog.coinReward);
        onRenderThread(() -> play(stage, 2f));
        tap(dialog.ui.receive);
        collectGifts();
        // 100 seeded plus the doubled 20 make 120.
        assertEquals(120, PlayerProfile.getInstance().getCoins());
    }

    @Test
    public void aGiftOfMoreThanEightRewardsGivesEveryOne() throws Exception {
        ArrayList<RewardItem> rewards = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            rewards.add(new RewardItem(RewardType.coin, 10));
        }
        RewardDialog dialog = new RewardDialog();
        onRenderThread(() -> {
            dialog.show2(stage);
            // Here prepareRewards runs after show2, the reverse of the lottery test's order.
            dialog.prepareRewards(rewards);
        });
        collectGifts();
        // Worked numbers: nine rewards of 10 coins add 90, so 100 becomes 190, and the ninth one
        // past eight is paid too.
        assertEquals(190, PlayerProfile.getInstance().getCoins());
    }
}
