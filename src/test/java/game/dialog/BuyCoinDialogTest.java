/*
 * Tests open BuyCoinDialog on a fresh stage for a player with 100 coins, pass level 14 and 3000
 * saving coins, click its rows and then advance the stage on the render thread so that actions,
 * toasts and coin animations play out. A purchase is refused unless store().payNext() was called
 * just before it. The all helper searches the actor tree, row and toast use it to find a shop row
 * by coin type and the newest toast, and buy clicks a row and plays half a second.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.PlayerProfile;
import app.dialog.Toast;
import app.text.Strings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BuyCoinType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import testutil.UiTest;

/** The coin shop as the level map's shop button opens it, with the billing and ad stand-ins. */
public class BuyCoinDialogTest extends UiTest {
    private Stage stage;

    @Before
    public void player() {
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 100, true);
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 14, true);
        PlayerProfile.getInstance().gameSettings.putInteger("savingCoins", 3000, true);
        stage = stage();
    }

    /**
     * Depth-first over every descendant; an actor that matches the type and is also a Group is
     * added and then searched as well.
     */
    static <T> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(all((Group) actor, type));
            }
        }
        return found;
    }

    private BuyCoinDialog.CoinLine row(BuyCoinDialog dialog, BuyCoinType type) {
        for (BuyCoinDialog.CoinLine line : all(dialog, BuyCoinDialog.CoinLine.class)) {
            if (line.getCoinType() == type) {
                return line;
            }
        }
        // Null when the dialog has no row of that type, which is how the removed savings row is
        // detected.
        return null;
    }

    private void buy(BuyCoinDialog.CoinLine line) throws InterruptedException {
        // Clicking the row's closeButton starts the purchase, and half a second of stage time then
        // lets the result and its toast appear.
        click(line.lineViews.closeButton);
        onRenderThread(() -> play(stage, 0.5f));
    }

    private String toast() {
        List<Toast> toasts = all(stage.getRoot(), Toast.class);
        // The last Toast found is the most recently added one, and its text is the message under
        // test.
        return ((Label) toasts.get(toasts.size() - 1).widgets.a).getText().toString();
    }

    @Test
    public void aCoinPackIsRefusedByTheStoreUnlessPaid() throws Exception {
        BuyCoinDialog dialog = new BuyCoinDialog();
        dialog.show2(stage);
        assertFalse(dialog.findActor("loading").isVisible());
        assertFalse(row(dialog, BuyCoinType.coins1).lineViews.subtitleLabel.ascendantsVisible());
        buy(row(dialog, BuyCoinType.coins1));
        assertEquals(Strings.get("vstring/msg_buy_failed"), toast());
        assertEquals(100, PlayerProfile.getInstance().getCoins());
        // A refused purchase leaves the coins at 100 and the dialog still closable.
        assertTrue(dialog.closeEnabled);

        store().payNext();
        buy(row(dialog, BuyCoinType.coins1));
        assertEquals(Strings.get("vstring/msg_buy_succeed"), toast());
        // Three seconds lets the coin animation finish before the balance and the coin bar are
        // checked.
        onRenderThread(() -> play(stage, 3f));
        assertEquals(100 + BuyCoinType.coins1.count, PlayerProfile.getInstance().getCoins());
        // The coin bar counts the coins in as they land.
        assertEquals("" + (100 + BuyCoinType.coins1.count), ((Label) dialog.middleWidget.findActor("coinLabel")).getText().toString());
    }

    @Test
    public void theSavingsAreBoughtOnceAndTheirRowLeaves() throws Exception {
        BuyCoinDialog dialog = new BuyCoinDialog();
        dialog.show2(stage);
        store().payNext();
        buy(dialog.getSavingCoinLine());
        onRenderThread(() -> play(stage, 3f));
        // Buying the savings empties them to 0, adds savingCoin.count to the coins, and removes
        // the row from the dialog.
        assertEquals(0, PlayerProfile.getInstance().getSavingCoins());
        assertEquals(100 + BuyCoinType.savingCoin.count, PlayerProfile.getInstance().getCoins());
        assertNull(dialog.getSavingCoinLine());
        assertNull(row(dialog, BuyCoinType.savingCoin));
    }

    @Test
    public void theSavingsRowNeedsLevel14AndFullSavings() {
        // Level 13 is one below the required 14, while the 3000 saving coins set in player() still
        // count as full savings.
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 13, true);
        BuyCoinDialog dialog = new BuyCoinDialog();
        dialog.show2(stage);
        assertNull(dialog.getSavingCoinLine());
    }

    @Test
    public void theFreeRowPlaysAnAdAndOpensTheLottery() throws Exception {
        BuyCoinDialog dialog = new BuyCoinDialog();
        dialog.show2(stage);
        click(dialog.watchAdLine.lineViews.closeButton);
        onRenderThread(() -> play(stage, 1f));
        assertEquals(1, all(stage.getRoot(), LotteryDialog.class).size());
        // The coins won show on the shop's coin bar once the lottery closes.
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 150, true);
        click(all(stage.getRoot(), LotteryDialog.class).get(0).findActor("close"));
        onRenderThread(() -> play(stage, 1f));
        assertEquals("150", ((Label) dialog.middleWidget.findActor("coinLabel")).getText().toString());
    }
}
