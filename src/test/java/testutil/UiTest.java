/*
 * Sets up scene2d UI tests against the real game code without a screen: a one-time class setup
 * installs a mocked GL and loads the first screen's assets, and a per-test JUnit rule seeds
 * libGDX's random numbers and restores two preference files afterwards. The static helpers build
 * stages and games that draw into mocked batches, drive a level to its GameScreen, advance time,
 * tap actors, and run work on the app's thread. Every helper relies on loadResources having run
 * first, which @BeforeClass ensures before any test in a subclass.
 */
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
import app.billing.BillingClient;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.desktop.DesktopLauncher;
import playbilling.PlayBilling;
import com.fenvabex.MatchGame;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VGame;
import org.junit.BeforeClass;
import org.mockito.Mockito;

/**
 * A headless game with a mocked GL, the launcher's services, and the first screen's resources
 * (fonts, UI atlas, dialog actions, sounds) loaded, as the start loads them.
 */
public abstract class UiTest extends GdxTest {
    @BeforeClass
    public static void loadResources() {
        // The null check makes the setup run once per JVM: later test classes find Gdx.gl set and
        // reuse the assets already loaded.
        if (Gdx.gl == null) {
            // Both GL fields share one mock, so texture and font uploads get Mockito's default
            // answers (0, false, null) instead of needing a real context.
            Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class);
            DesktopLauncher.handInServices();
            ResourceLoader.requestLoad("com.fenvabex.screens.LogoScreen");
            // finishLoading blocks until every queued asset is loaded, so no test starts with
            // resources still pending.
            GameContext.getInstance().resourceManager.assetManager.finishLoading();
        }
    }

    /** The player's settings and level records as each test found them, put back after it. */
    @org.junit.Rule
    public final org.junit.rules.ExternalResource keptPreferences = new org.junit.rules.ExternalResource() {
        // A copy of each file's values, keyed by file name; the HashMap copy keeps the snapshot
        // apart from whatever the test writes.
        private final java.util.Map<String, java.util.Map<String, ?>> kept = new java.util.HashMap<>();

        @Override
        protected void before() {
            // Boards and rewards are drawn at random: each test draws the same ones.
            com.badlogic.gdx.math.MathUtils.random.setSeed(20261215L);
            for (String name : new String[] {"_gameSetting", "_gameData"}) {
                kept.put(name, new java.util.HashMap<>(Gdx.app.getPreferences(name).get()));
            }
        }

        @Override
        protected void after() {
            for (String name : kept.keySet()) {
                com.badlogic.gdx.Preferences preferences = Gdx.app.getPreferences(name);
                // Clearing first drops keys the test added; put alone would only overwrite the
                // kept ones and leave the new ones behind.
                preferences.clear();
                preferences.put(kept.get(name));
                // Flushing writes the restored values to storage, so the next test and the next
                // run read them.
                preferences.flush();
            }
        }
    };

    /** A 720x1280 stage, its root the size of a screen's layout, that draws into a mocked batch. */
    protected static Stage stage() {
        Stage stage = new Stage(new StretchViewport(720, 1280), batch());
        // Sizing the root explicitly means layouts that read the root's size see the full 720x1280
        // screen.
        stage.getRoot().setSize(720, 1280);
        return stage;
    }

    private static Batch batch() {
        Batch batch = Mockito.mock(Batch.class);
        // An unstubbed mock returns null for these getters; giving real objects keeps code that
        // reads or copies the transform, projection or colour from throwing NullPointerException.
        Mockito.when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
        Mockito.when(batch.getColor()).thenReturn(new Color());
        return batch;
    }

    /** The game that GameHolder hands to the dialogs, its start's tasks done, its screens drawing into a mocked batch. */
    protected static VGame game() {
        MatchGame game = new MatchGame(null);
        game.batch = batch();
        try {
            // The holder's field is static, hence the null receiver in set; any reflective failure
            // becomes an AssertionError, failing the test at once.
            java.lang.reflect.Field holder = GameHolder.class.getDeclaredField("game");
            holder.setAccessible(true);
            holder.set(null, game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        game.initTasks();
        return game;
    }

    /** The board of the level, as the level-start dialog's play reaches it, with nothing drawn over it yet. */
    protected static com.fenvabex.screens.GameScreen levelOnBoard(int level) throws InterruptedException {
        VGame game = game();
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("levelData", new com.fenvabex.match3.core.utils.LevelDataReaderAgent().getLevelData(level));
        onRenderThread(() -> game.goScreen(com.fenvabex.screens.GameScreen.class, params));
        // Renders at most 600 frames (ten seconds of game time); if another screen is still
        // current afterwards, the cast below throws ClassCastException.
        for (int i = 0; i < 600 && !(game.getCurrScreen() instanceof com.fenvabex.screens.GameScreen); i++) {
            onRenderThread(() -> game.getScreen().render(1f / 60f));
        }
        return (com.fenvabex.screens.GameScreen) game.getCurrScreen();
    }

    /** Runs the stage for the given time in frames of a sixtieth of a second. */
    protected static void play(Stage stage, float seconds) {
        // The float sum can fall just short of seconds, so one extra frame can run; zero or
        // negative seconds run none.
        for (float time = 0f; time < seconds; time += 1f / 60f) {
            stage.act(1f / 60f);
        }
    }

    /** Touches the actor at its centre and lets go, as a player's tap reaches it. */
    protected static void click(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // touchDown must come before touchUp, which is the pair a ClickListener needs to report a
        // click.
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            // fire skips hit testing, so the actor gets the tap even where another actor covers
            // it.
            actor.fire(event);
        }
    }

    /** The billing stand-in: its payNext makes the next purchase paid. */
    protected static PlayBilling store() {
        return (PlayBilling) ((BillingClient) LorroLix.billingService).purchaseManager;
    }

    /** Runs the work on the game's thread, where the services' answers run, and waits for it. */
    protected static void onRenderThread(Runnable work) throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            work.run();
            done.countDown();
        });
        // The await result is ignored: if the work throws, countDown never runs, and after ten
        // seconds the test goes on anyway.
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
    }
}
