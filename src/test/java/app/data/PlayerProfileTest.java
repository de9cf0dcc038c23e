/*
 * Writes coins, pass level, lives and a booster count through the PlayerProfile singleton and adds
 * a level record to its game data. It then reads everything back through a fresh PlayerProfile
 * over preference files of the same names, so only what was persisted can pass.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import app.storage.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.LevelData;
import org.junit.Test;
import testutil.GdxTest;

public class PlayerProfileTest extends GdxTest {

    @Test
    public void coinsLivesPassLevelAndALevelRecordSurviveASaveAndAReload() {
        PlayerProfile profile = PlayerProfile.getInstance();
        app.data.profile.PlayerProfile data = profile.createSaveData();
        data.user.setCoin(1234);
        data.user.setPassLevel(17);
        data.lives = 4;
        data.boosters.put(BoosterType.bomb, 3);
        // The save happens before the level record is written, so the record is held under its own
        // key rather than in the save data.
        profile.saveData(data);
        // As LevelResultHandler keeps a level's record when the level is passed.
        profile.gameData.putString("17", "2500|3", true);

        // The new profile shares no objects with the singleton; it sees the values only through
        // the same named preferences in PREFERENCES.
        PlayerProfile reloaded = new PlayerProfile();
        reloaded.gameSettings = new Preferences(new HeadlessPreferences("_gameSetting", PREFERENCES));
        reloaded.gameData = new Preferences(new HeadlessPreferences("_gameData", PREFERENCES));
        assertEquals(1234, reloaded.getCoins());
        assertEquals(4, reloaded.getLives());
        assertEquals(17, reloaded.getPassLevel());
        assertEquals(Integer.valueOf(3), reloaded.createSaveData().boosters.get(BoosterType.bomb));
        // The record "2500|3" stored under key "17" must come back as score 2500 and star count 3.
        LevelData record = reloaded.loadLevelData(17);
        assertEquals(Integer.valueOf(2500), record.score);
        assertEquals(Integer.valueOf(3), record.starNum);
    }
}
