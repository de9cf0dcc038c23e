/*
 * Fills the saving-coin bank through SuccessDialog.showSavings and walks through buying its pack.
 * The bank's buy button opens BuyCoinDialog2, the first purchase fails, and after
 * store().payNext() the same button succeeds. Coins and saving coins are checked after each step,
 * and closing the shop must run the callback passed to showSavings. All stage work goes through
 * onRenderThread, with play() advancing time so the dialogs' actions can finish.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.PlayerProfile;
import app.dialog.Toast;
import app.text.Strings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.List;
import org.junit.Test;
import testutil.UiTest;

/** The piggy bank that a won level fills, and its pack bought through the billing stand-in. */
public class SavingCoinDialogTest extends UiTest {
    @Test
    public void aFullBankOffersItsPackRefusedUnpaidAndPaidIntoCoins() throws Exception {
        Stage stage = stage();
        PlayerProfile profile = PlayerProfile.getInstance();
        // A one-element array lets the render-thread lambda set a flag that the test reads
        // afterwards.
        boolean[] closed = new boolean[1];
        onRenderThread(() -> {
            profile.gameSettings.putInteger("coins", 100, true);
            profile.gameSettings.putInteger("savingCoins", 3300, true);
            SuccessDialog.showSavings(stage, 500, () -> closed[0] = true);
            play(stage, 2f);
        });
        SavingCoinDialog bank = BuyCoinDialogTest.all(stage.getRoot(), SavingCoinDialog.class).get(0);
        assertTrue(bank.views.buyGroup.isVisible());
        onRenderThread(() -> {
            click(bank.views.buyNowButton);
            play(stage, 1f);
        });
        BuyCoinDialog2 shop = BuyCoinDialogTest.all(stage.getRoot(), BuyCoinDialog2.class).get(0);
        assertTrue(shop.view.container.isVisible());

        onRenderThread(() -> click(shop.view.nextButton));
        onRenderThread(() -> play(stage, 1f));
        List<Toast> toasts = BuyCoinDialogTest.all(stage.getRoot(), Toast.class);
        assertEquals(Strings.get("vstring/msg_buy_failed"), ((Label) toasts.get(0).widgets.a).getText().toString());
        // A refused purchase leaves the bank's 3300 untouched.
        assertEquals(3300, profile.getSavingCoins());

        // Only after payNext() on the test store must the same click credit the pack.
        store().payNext();
        onRenderThread(() -> click(shop.view.nextButton));
        onRenderThread(() -> play(stage, 3f));
        // The pack moves 3000 saving coins into coins: 100 + 3000 = 3100, and 3300 - 3000 = 300
        // left in the bank.
        assertEquals(3100, profile.getCoins());
        assertEquals(300, profile.getSavingCoins());
        assertFalse(shop.view.container.isVisible());

        onRenderThread(() -> {
            click((Actor) shop.findActor("close"));
            play(stage, 1f);
        });
        // Closing the shop must end the chain by running the callback given to showSavings.
        assertTrue(closed[0]);
    }
}
