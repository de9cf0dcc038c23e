package testutil;

import app.core.GameContext;
import assets.ResourceLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorrolix.common.LorroLix;
import font.DesktopTextPixmapFactory;
import org.junit.BeforeClass;
import org.mockito.Mockito;

/**
 * A headless game with a mocked GL, the desktop text factory, and the first screen's resources
 * (fonts, UI atlas, dialog actions, sounds) loaded, as the start loads them.
 */
public abstract class UiTest extends GdxTest {
    @BeforeClass
    public static void loadResources() {
        if (Gdx.gl == null) {
            Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class);
            LorroLix.freeListener = new DesktopTextPixmapFactory();
            ResourceLoader.requestLoad("com.fenvabex.screens.LogoScreen");
            GameContext.getInstance().resourceManager.assetManager.finishLoading();
        }
    }

    /** A 720x1280 stage, its root the size of a screen's layout, that draws into a mocked batch. */
    protected static Stage stage() {
        Batch batch = Mockito.mock(Batch.class);
        Mockito.when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getColor()).thenReturn(new Color());
        Stage stage = new Stage(new StretchViewport(720, 1280), batch);
        stage.getRoot().setSize(720, 1280);
        return stage;
    }

    /** Runs the stage for the given time in frames of a sixtieth of a second. */
    protected static void play(Stage stage, float seconds) {
        for (float time = 0f; time < seconds; time += 1f / 60f) {
            stage.act(1f / 60f);
        }
    }
}
