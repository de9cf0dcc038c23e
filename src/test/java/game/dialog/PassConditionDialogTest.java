/*
 * Tests the level-start dialog for level 1. Each test gets the game, a stage and level 1's data as
 * fields. open sets the lives and clears any unlimited life before building the dialog.
 * assertTheLevelStarts plays a second and expects a loading screen for the board that carries this
 * very level object. The tests cover lives, stars, daily challenges, the ad's extra moves, and the
 * heart shop.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.data.PlayerProfile;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VLoadingScreen;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import testutil.UiTest;

/** The level-start dialog, as a level button of the map opens it. */
public class PassConditionDialogTest extends UiTest {
    private final VGame game = game();
    private final Stage stage = stage();
    /**
     * A new test instance per test means changes such as setDailyChallenge or preAddMoves touch
     * only that test's level object.
     */
    private final LevelDataDefinition level = new LevelDataReaderAgent().getLevelData(1);

    private PassConditionDialog open(int lives) {
        PlayerProfile.getInstance().gameSettings.putInteger("lives", lives, true);
        // Clearing the unlimited life makes play take a real life, so the lives count shows each
        // cost.
        PlayerProfile.getInstance().gameSettings.putLong(true, "unlimitedLifeExpireTime", 0L);
        PassConditionDialog dialog = new PassConditionDialog(level);
        dialog.show2(stage);
        return dialog;
    }

    private void assertTheLevelStarts() {
        play(stage, 1f);
        VLoadingScreen loading = (VLoadingScreen) game.getCurrScreen();
        assertTrue(loading.loadScreen instanceof GameScreen);
        // assertSame requires the identical object passed on, not level data read again.
        assertSame(level, loading.loadScreen.params.get("levelData"));
    }

    @Test
    public void playTakesALifeAndStartsTheLevel() {
        click(open(5).findActor("play"));
        assertTheLevelStarts();
        assertEquals(4, PlayerProfile.getInstance().getLives());
    }

    @Test
    public void aLevelShowsOnlyTheStarsItEarned() {
        // Both dialogs are built before the assertions, each under its own profile state: no
        // passed levels and no stored result for "1", then passLevel 1.
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 0, true);
        PlayerProfile.getInstance().gameData.preferences.remove("1");
        PassConditionDialog unplayed = open(5);
        PlayerProfile.getInstance().gameSettings.putInteger("passLevel", 1, true);
        PassConditionDialog passed = open(5);
        for (String star : new String[] {"star1", "star2", "star3"}) {
            // ascendantsVisible needs the star and every ancestor shown, so a star hidden through
            // its parent also counts as hidden.
            assertFalse(star, unplayed.findActor(star).ascendantsVisible());
            assertTrue(star, passed.findActor(star).ascendantsVisible());
        }
    }

    @Test
    public void aDailyChallengeTakesNoLife() {
        // Marked as a daily challenge, the level starts even with 0 lives, and lives stay at 0.
        level.setDailyChallenge(true);
        click(open(0).findActor("play"));
        assertTheLevelStarts();
        assertEquals(0, PlayerProfile.getInstance().getLives());
    }

    @Test
    public void watchingAnAdAddsFourMoves() {
        click(open(3).findActor("watchAd"));
        // watchAd sets 4 extra moves on the level and starts it, and lives still drop from 3 to 2.
        assertEquals(4, level.getPreAddMoves());
        assertTheLevelStarts();
        assertEquals(2, PlayerProfile.getInstance().getLives());
    }

    @Test
    public void withoutLivesTheHeartShopOpens() {
        PassConditionDialog dialog = open(0);
        click(dialog.findActor("play"));
        // With 0 lives, play opens one BuyHeartDialog on the stage and takes no life.
        assertEquals(1, BuyCoinDialogTest.all(stage.getRoot(), BuyHeartDialog.class).size());
        assertEquals(0, PlayerProfile.getInstance().getLives());
        // The level dialog dims what is under it with a see-through shade.
        TextureRegion dim = ((TextureRegionDrawable) dialog.icon.getDrawable()).getRegion();
        // Pixmap.getPixel returns RGBA8888, so the low byte is alpha. 150 out of 255 means the
        // shade is partly transparent at its region's first pixel.
        assertEquals(150, dim.getTexture().getTextureData().consumePixmap().getPixel(dim.getRegionX(), dim.getRegionY()) & 0xff);
    }
}
