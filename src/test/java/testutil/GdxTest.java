package testutil;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.BeforeClass;

/** Runs a test's class inside one headless libGDX application, so Gdx.files and Gdx.app work. */
public abstract class GdxTest {
    @BeforeClass
    public static void startGdx() {
        if (Gdx.app == null) {
            // The tests' player data stays in target/, apart from the player's own ~/.prefs.
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            Path home = Paths.get(System.getProperty("user.home")).toAbsolutePath();
            config.preferencesDirectory = home.relativize(Paths.get("../target/prefs").toAbsolutePath().normalize()) + "/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
    }
}
