package testutil;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import org.junit.BeforeClass;

/** Runs a test's class inside one headless libGDX application, so Gdx.files and Gdx.app work. */
public abstract class GdxTest {
    @BeforeClass
    public static void startGdx() {
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() {
            });
        }
    }
}
