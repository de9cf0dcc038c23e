/*
 * Starts one headless libGDX application for the whole test run so that Gdx.files and Gdx.app work
 * in every subclass. Because Gdx.app is static, the null check makes only the first test class
 * create the application and all later ones reuse it. Preferences go under target/prefs, given as
 * a path relative to the user's home.
 */
package testutil;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import java.nio.file.Paths;
import org.junit.BeforeClass;

/** Runs a test's class inside one headless libGDX application, so Gdx.files and Gdx.app work. */
public abstract class GdxTest {
    /** The tests' preferences folder, under the user's home as libGDX's headless backend takes it. */
    protected static final String PREFERENCES = Paths.get(System.getProperty("user.home")).toAbsolutePath()
            .relativize(Paths.get("../target/prefs").toAbsolutePath().normalize()) + "/";

    @BeforeClass
    public static void startGdx() {
        if (Gdx.app == null) {
            // The tests' player data stays in target/, apart from the player's own ~/.prefs.
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // The headless backend resolves this folder from the user's home, which is why
            // PREFERENCES is built as a relative path.
            config.preferencesDirectory = PREFERENCES;
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
    }
}
