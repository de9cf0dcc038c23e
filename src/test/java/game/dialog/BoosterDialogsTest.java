/*
 * Tests the two booster dialogs on a level board, using stored counts and pass levels.
 * BoosterUnlockDialog appears on a booster's unlock level. Its confirm grants three of that
 * booster and updates the bottom panel's slot. Touching an empty slot opens BuyBoosterDialog,
 * which buys two for coins. When the coins have run short, it opens BuyCoinDialog instead.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.booster.BoosterList;
import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import testutil.UiTest;

/** The booster dialogs of a level: the one that brings a new booster, and the booster shop of an empty slot. */
public class BoosterDialogsTest extends UiTest {
    /**
     * This returns the first match anywhere under the root. It throws if none is shown.
     */
    private static <T> T shown(Stage stage, Class<T> type) {
        return BuyCoinDialogTest.all(stage.getRoot(), type).get(0);
    }

    /**
     * A booster's count is stored under its code.
     */
    private static int boosters(BoosterType type) {
        return PlayerProfile.getInstance().gameSettings.getInteger(type.code);
    }

    @Test
    public void theLevelThatBringsABoosterIntroducesItAndGivesThree() throws Exception {
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 5, true);
        // The reward flag is cleared and the count set to 0, so the three counted below can only
        // come from the dialog's confirm.
        PlayerProfile.getInstance().gameSettings.preferences.remove("init_reward_" + BoosterType.removeOne.code);
        PlayerProfile.getInstance().gameSettings.putInteger(BoosterType.removeOne.code, 0, true);
        // Opening the booster's own unlock level is what brings up its unlock dialog.
        GameScreen screen = levelOnBoard(BoosterType.removeOne.unlockedLevel);
        BoosterUnlockDialog dialog = shown(screen.stage, BoosterUnlockDialog.class);
        assertEquals(BoosterType.removeOne, dialog.booster);
        onRenderThread(() -> {
            click(dialog.findActor("confirm"));
            play(screen.stage, 1f);
        });
        assertEquals(3, boosters(BoosterType.removeOne));
        BoosterList.BoosterItem hammer = (BoosterList.BoosterItem) screen.bottomGroup.itemsByType.get(BoosterType.removeOne);
        // The slot shows its unlimited marker and hides the number, though the number label still
        // holds 3.
        assertTrue(hammer.views.unlimited.ascendantsVisible());
        assertFalse(hammer.views.numLabel.ascendantsVisible());
        assertTrue(PlayerProfile.getInstance().gameSettings.getBoolean("init_reward_A", false));
        // The panel shows the three at once.
        BoosterList.BoosterItem slot = (BoosterList.BoosterItem) screen.bottomGroup.itemsByType.get(BoosterType.removeOne);
        assertEquals("3", ((com.badlogic.gdx.scenes.scene2d.ui.Label) slot.views.numLabel).getText().toString());
    }

    @Test
    public void anEmptySlotSellsBoostersForCoinsOrOpensTheCoinShop() throws Exception {
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 11, true);
        // With no cross boosters the slot is empty, so touching it opens the shop rather than
        // using one.
        PlayerProfile.getInstance().gameSettings.putInteger(BoosterType.cross.code, 0, true);
        PlayerProfile.getInstance().gameSettings.putInteger("coins", 600, true);
        GameScreen screen = levelOnBoard(1);
        BoosterList.BoosterItem slot = (BoosterList.BoosterItem) screen.bottomGroup.itemsByType.get(BoosterType.cross);
        onRenderThread(() -> {
            // A bare touchDown event fired at the slot stands in for a finger press.
            InputEvent touch = new InputEvent();
            touch.setType(InputEvent.Type.touchDown);
            touch.setStage(screen.stage);
            slot.fire(touch);
            play(screen.stage, 1f);
        });
        BuyBoosterDialog shop = shown(screen.stage, BuyBoosterDialog.class);
        onRenderThread(() -> {
            // After the info button and then buy, the slot holds two. The coins drop by twice the
            // price: 600 − 2 × BoosterType.cross.price.
            click(shop.ui.infoButton);
            click(shop.ui.buyActor);
            play(screen.stage, 1f);
        });
        assertEquals(2, boosters(BoosterType.cross));
        assertEquals(600 - 2 * BoosterType.cross.price, PlayerProfile.getInstance().getCoins());
        assertEquals(2, slot.count);

        onRenderThread(() -> {
            // The stored count and the slot's own count are both zeroed, so the slot reads as
            // empty again.
            PlayerProfile.getInstance().gameSettings.putInteger(BoosterType.cross.code, 0, true);
            slot.count = 0;
            InputEvent touch = new InputEvent();
            touch.setType(InputEvent.Type.touchDown);
            touch.setStage(screen.stage);
            slot.fire(touch);
            BuyBoosterDialog again = shown(screen.stage, BuyBoosterDialog.class);
            click(again.ui.buyActor);
            play(screen.stage, 1f);
        });
        // With the coins left after the first purchase, buying opens exactly one coin shop.
        assertEquals(1, BuyCoinDialogTest.all(screen.stage.getRoot(), BuyCoinDialog.class).size());
    }
}
