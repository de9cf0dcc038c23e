/*
 * Checks SettingDialog's own controls. The music and sound toggles update SoundPlayer's static
 * flags and the _gameSetting preferences. A chosen language is saved and reloads the texts through
 * LoadingLocaleScreen. The redeem code button opens its dialog. shown() returns the first direct
 * child of the stage root of a given type, and fails the test when there is none.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameContext;
import app.data.PlayerProfile;
import app.text.Strings;
import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.frame.VGame;
import com.fenvabex.screens.LoadingLocaleScreen;
import org.junit.Test;
import testutil.UiTest;

public class SettingDialogTest extends UiTest {
    /**
     * Only direct children of the root are searched, so an actor nested inside another group is
     * reported as not shown.
     */
    private static <T> T shown(Stage stage, Class<T> type) {
        for (Object actor : stage.getRoot().getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void theMusicAndSoundSwitchesAreKept() {
        Stage stage = stage();
        // Both flags start on, so each first click switches off; the preferences are then read
        // with the opposite default, so a key that was never written fails the check.
        SoundPlayer.musicOn = true;
        SoundPlayer.soundOn = true;
        SettingDialog dialog = new SettingDialog();
        dialog.show2(stage);
        click(dialog.widgets.musicOn);
        click(dialog.widgets.soundOn);
        assertFalse(SoundPlayer.musicOn);
        assertFalse(Gdx.app.getPreferences("_gameSetting").getBoolean("musicOn", true));
        assertFalse(Gdx.app.getPreferences("_gameSetting").getBoolean("soundOn", true));
        assertTrue(dialog.widgets.musicOff.isVisible());

        click(dialog.widgets.musicOff);
        assertTrue(SoundPlayer.musicOn);
        assertTrue(Gdx.app.getPreferences("_gameSetting").getBoolean("musicOn", false));
        click(dialog.widgets.soundOff);
        assertTrue(SoundPlayer.soundOn);
    }

    @Test
    public void aLanguageChosenIsSavedAndTheTextsReloadThroughLoadingLocaleScreen() {
        VGame game = game();
        Stage stage = stage();
        // No language saved yet (the store keeps ""): the texts' language carries the check.
        PlayerProfile.getInstance().gameSettings.putString("language", "", false);
        SettingDialog settings = new SettingDialog();
        settings.show2(stage);
        click(settings.widgets.language);
        LanguageDialog languages = shown(stage, LanguageDialog.class);
        assertEquals(Strings.getLocale().getLanguage(), languages.currentLanguage);
        LanguageDialog.LanguageItem english = (LanguageDialog.LanguageItem) languages.items.get(0);
        // The English item's tick must be visible exactly when English is the current language.
        assertEquals("en".equals(languages.currentLanguage), english.view.okImage.isVisible());
        // Item 1 is German: both the save data and the locale held by Strings must become de.
        click((LanguageDialog.LanguageItem) languages.items.get(1));
        assertEquals("de", PlayerProfile.getInstance().createSaveData().language);
        assertTrue(game.getCurrScreen() instanceof LoadingLocaleScreen);
        assertEquals("de", Strings.getInstance().locale.getLanguage());

        // Back in English, with the texts and fonts the other tests read.
        click((LanguageDialog.LanguageItem) languages.items.get(0));
        // finishLoading blocks until the reload started by switching back is complete, so the next
        // test never sees half-loaded assets.
        GameContext.getInstance().resourceManager.assetManager.finishLoading();
    }

    @Test
    public void theRedeemCodeButtonOpensItsDialog() {
        Stage stage = stage();
        SettingDialog settings = new SettingDialog();
        settings.show2(stage);
        click(settings.widgets.redeemCode);
        shown(stage, RedeemCodeDialog.class);
    }
}
