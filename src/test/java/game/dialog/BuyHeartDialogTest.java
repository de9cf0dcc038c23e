/*
 * Checks that the heart shop turns coins into lives and stops at the cap, and that a player short
 * of coins is sent to the coin shop. Both tests seed coins and lives in the shared profile through
 * open before any dialog exists. They then assert on the profile and the dialog's own state.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;
import testutil.UiTest;

/** Lives bought with coins, 200 a life, up to 8 lives. */
public class BuyHeartDialogTest extends UiTest {
    /**
     * Writes coins and lives before the dialog is constructed and shown, so whatever the dialog
     * reads from the profile on opening already holds the test's numbers.
     */
    private static BuyHeartDialog open(Stage stage, int coins, int lives) {
        PlayerProfile.getInstance().gameSettings.putInteger("coins", coins, true);
        PlayerProfile.getInstance().gameSettings.putInteger("lives", lives, true);
        BuyHeartDialog dialog = new BuyHeartDialog(true);
        dialog.show2(stage);
        return dialog;
    }

    @Test
    public void livesAreBoughtUpToEight() {
        Stage stage = stage();
        BuyHeartDialog dialog = open(stage, 1000, 5);
        // Three clicks on the same widget raise heartCount from 0 to 3 before anything is bought.
        for (int i = 0; i < 3; i++) {
            click((Actor) dialog.heartWidgets.c);
        }
        assertEquals(3, dialog.heartCount);
        click((Actor) dialog.heartWidgets.b);
        click((Actor) dialog.heartWidgets.c);
        click((Actor) dialog.heartWidgets.d);
        // Worked numbers: from 1000 coins and 5 lives, three lives at 200 each cost 600, which
        // leaves 400 coins and exactly the cap of 8 lives.
        assertEquals(400, PlayerProfile.getInstance().getCoins());
        assertEquals(8, PlayerProfile.getInstance().getLives());
        // After a second of stage time the dialog has taken itself off the stage, so it has no
        // parent.
        play(stage, 1f);
        assertNull(dialog.getParent());
    }

    @Test
    public void withTooFewCoinsTheCoinShopOpens() {
        Stage stage = stage();
        BuyHeartDialog dialog = open(stage, 100, 0);
        // 100 coins is below the 200 a life costs, so the click opens one BuyCoinDialog, found
        // inside this dialog, and coins and lives stay as seeded.
        click((Actor) dialog.heartWidgets.d);
        assertEquals(1, BuyCoinDialogTest.all(dialog, BuyCoinDialog.class).size());
        assertEquals(100, PlayerProfile.getInstance().getCoins());
        assertEquals(0, PlayerProfile.getInstance().getLives());
    }
}
