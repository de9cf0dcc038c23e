/*
 * Runs level 1 on a GameScreen and opens the extra-moves offer as play does, by setting the grid's
 * moves to 0 and calling checkLevelResult, or through the booster panel's shop entry.
 * outOfMovesThenTap seeds the coins and sets showAdd10Free to -1, where the guide test uses 0. It
 * then rebuilds the stage around mainGroup, taps one of the offer's buttons by name and plays
 * three seconds. The tests check the moves added, the coins taken, the coin shop that opens when
 * coins run short, and the one-time guide.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;

import app.data.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.screens.GameScreen;
import org.junit.Before;
import org.junit.Test;
import testutil.UiTest;

/** The extra-moves offer, as a level that runs out of moves opens it. */
public class SupplyDialogTest extends UiTest {
    private GameScreen screen;

    @Before
    public void onBoard() throws Exception {
        screen = levelOnBoard(1);
    }

    /** Runs the level out of moves with the coins given, taps the offer's button and lets it play. */
    private void outOfMovesThenTap(int coins, String button) throws InterruptedException {
        onRenderThread(() -> {
            PlayerProfile.getInstance().gameSettings.putInteger("coins", coins, true);
            PlayerProfile.getInstance().gameSettings.putInteger("showAdd10Free", -1, true);
            // Clearing the root and adding mainGroup back removes any offer left from an earlier
            // call, so get(0) finds the new one.
            screen.stage.getRoot().clearChildren();
            screen.stage.getRoot().addActor(screen.mainGroup);
            screen.levelData.grid.moves = 0;
            screen.mainGroup.checkLevelResult();
            SupplyDialog supply = BuyCoinDialogTest.all(screen.stage.getRoot(), SupplyDialog.class).get(0);
            play(screen.stage, 1f);
            click((Actor) supply.findActor(button));
        });
        onRenderThread(() -> play(screen.stage, 3f));
    }

    @Test
    public void movesAreBoughtWithCoinsOrAnAd() throws Exception {
        // Each call starts from 1000 coins: five moves cost 400 (1000 - 400 = 600), ten cost 700
        // (1000 - 700 = 300), and the ad gives three moves and is counted in adMovesTaken.
        outOfMovesThenTap(1000, "add5Btn");
        assertEquals(5, screen.levelData.grid.moves);
        assertEquals(600, PlayerProfile.getInstance().getCoins());

        outOfMovesThenTap(1000, "add10Btn");
        assertEquals(10, screen.levelData.grid.moves);
        assertEquals(300, PlayerProfile.getInstance().getCoins());

        outOfMovesThenTap(0, "watchAdBtn");
        assertEquals(3, screen.levelData.grid.moves);
        assertEquals(1, screen.levelData.adMovesTaken);
    }

    @Test
    public void theBoosterPanelsShopEntryOpensTheOfferAndAddsItsMoves() throws Exception {
        int moves = screen.levelData.grid.moves;
        onRenderThread(() -> {
            PlayerProfile.getInstance().gameSettings.putInteger("coins", 1000, true);
            PlayerProfile.getInstance().gameSettings.putInteger("showAdd10Free", -1, true);
            // Opened mid-level from the shop entry, the offer adds its moves to those left instead
            // of starting from 0.
            click(screen.stage.getRoot().findActor("shop"));
            play(screen.stage, 1f);
            SupplyDialog supply = BuyCoinDialogTest.all(screen.stage.getRoot(), SupplyDialog.class).get(0);
            click((Actor) supply.findActor("add5Btn"));
        });
        onRenderThread(() -> play(screen.stage, 3f));
        assertEquals(moves + 5, screen.levelData.grid.moves);
    }

    @Test
    public void shortOfCoinsTheCoinShopOpens() throws Exception {
        // 100 coins are less than the 700 that ten moves cost, so the moves stay at 0 and one
        // BuyCoinDialog opens instead.
        outOfMovesThenTap(100, "add10Btn");
        assertEquals(0, screen.levelData.grid.moves);
        assertEquals(1, BuyCoinDialogTest.all(screen.stage.getRoot(), BuyCoinDialog.class).size());
    }

    @Test
    public void theFirstOfferGuidesToTenFreeMovesOnce() throws Exception {
        onRenderThread(() -> {
            PlayerProfile.getInstance().gameSettings.putInteger("coins", 0, true);
            PlayerProfile.getInstance().gameSettings.putInteger("showAdd10Free", 0, true);
            PlayerProfile.getInstance().gameSettings.putBoolean("supply_add10Free", false, true);
            screen.stage.getRoot().clearChildren();
            screen.stage.getRoot().addActor(screen.mainGroup);
            screen.levelData.grid.moves = 0;
            screen.mainGroup.checkLevelResult();
            play(screen.stage, 1.5f);
        });
        // While the guide runs, its group is a child of the stage root; tapping its fifth child
        // must give ten moves without taking any coins.
        com.badlogic.gdx.scenes.scene2d.Group guide = app.data.GuideManager.getInstance().guideGroup;
        assertEquals(screen.stage.getRoot(), guide.getParent());
        onRenderThread(() -> {
            click(guide.getChildren().get(4));
            play(screen.stage, 3f);
        });
        assertEquals(10, screen.levelData.grid.moves);
        assertEquals(0, PlayerProfile.getInstance().getCoins());
        // showAdd10Free goes from 0 to 1 once the guide has been used.
        assertEquals(1, (int) PlayerProfile.getInstance().gameSettings.getInteger("showAdd10Free"));
    }
}
