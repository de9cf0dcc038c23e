/*
 * Keeps a current screen and a previous one. Each switch moves the current screen to previous, and
 * render draws the previous screen over the current one until hidePrevScreen hides and disposes
 * it. A string-keyed data map is shared across screens.
 */
package com.fenvabex.frame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.widget.ScreenConfig;
import assets.ResourceLoader;

/**
 * The root game object. setScreen switches at once; goScreen shows PhaseLoadingScreen while the
 * target screen's resources load, and that screen then hands over with setScreen(screen, false),
 * unloadPrevResources and, once it has faded out, hidePrevScreen.
 */
public abstract class VGame extends Game {
    /** The platform side: safe-area insets and its pixmaps. */
    public final VGameListener listener;
    /** The batch the screens' stages draw with. */
    public Batch batch;
    public TextureRegion bannerBg;
    private final Map<String, Object> data = new HashMap<String, Object>();
    /**
     * At most one previous screen is kept; setScreen hides any older one before shifting.
     */
    private VScreen currScreen;
    private VScreen prevScreen;

    public VGame(VGameListener listener) {
        this.listener = listener;
    }

    /** The screen the game opens with. */
    protected abstract Class<? extends VScreen> firstScreen();

    /** The screen shown while goScreen's target loads. */
    protected abstract VLoadingScreen newLoadingScreen();

    @Override
    public void create() {
        // The holder is set before the first screen is built, so code the screen runs can reach
        // the game through GameHolder.
        GameHolder.game = this;
        // A batch that was set from outside before create is kept.
        if (batch == null) {
            batch = new SpriteBatch();
        }
        initHWRatio();
        setScreen(firstScreen());
    }

    /** The work the game starts once the player is known. */
    public void initTasks() {
    }

    /** Takes the platform's safe-area insets into the layout's offsets. */
    public void initHWRatio() {
        Rectangle insets = listener == null ? null : listener.getSafeAreaInsets();
        if (insets != null) {
            // The Rectangle's fields are read as edges: x is left, y is bottom, width is right and
            // height is top. A null insets leaves the offsets as they were.
            ScreenConfig.safeLeft = insets.x;
            ScreenConfig.safeBottom = insets.y;
            ScreenConfig.safeRight = insets.width;
            ScreenConfig.safeTop = insets.height;
        }
    }

    public VScreen newScreen(Class<? extends VScreen> screenClass) {
        try {
            // Every screen class needs a public constructor taking a VGame. Reflection failures
            // become an IllegalStateException naming the class.
            return screenClass.getConstructor(VGame.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + screenClass.getName(), e);
        }
    }

    public void setScreen(Class<? extends VScreen> screenClass) {
        VScreen screen = newScreen(screenClass);
        // Resources load before the screen is shown, with no loading screen in between.
        screen.loadResources();
        setScreen(screen, true);
    }

    /** Shows the screen; with hidePrev false the current one stays drawn over it until hidePrevScreen. */
    public void setScreen(VScreen screen, boolean hidePrev) {
        // Any leftover previous screen is cleared first, so the screen being replaced can take its
        // place.
        if (prevScreen != null) {
            hidePrevScreen();
        }
        prevScreen = currScreen;
        currScreen = screen;
        // libGDX's Game hides the old screen here and shows and resizes the new one.
        super.setScreen(screen);
        if (hidePrev) {
            hidePrevScreen();
        }
    }

    public void goScreen(Class<? extends VScreen> screenClass) {
        goScreen(screenClass, null);
    }

    public void goScreen(Class<? extends VScreen> screenClass, Map<String, Object> params) {
        VScreen target = newScreen(screenClass);
        if (params != null) {
            // Params are copied in before loadResources, so they are already present when it runs.
            target.params.putAll(params);
        }
        VLoadingScreen loading = newLoadingScreen();
        loading.loadScreen = target;
        target.loadResources();
        // With hidePrev true, the screen left behind is hidden and disposed at once, while the
        // loading screen holds the target.
        setScreen(loading, true);
    }

    /** The resources of the screens left behind that the current one does not list are unloaded. */
    public void unloadPrevResources() {
        // The unload is keyed by the current screen's class name.
        ResourceLoader.end(currScreen.getClass().getName());
    }

    public void hidePrevScreen() {
        if (prevScreen != null) {
            prevScreen.hide();
            prevScreen.dispose();
            prevScreen = null;
        }
    }

    public VScreen getCurrScreen() {
        return currScreen;
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        Object value = data.get(key);
        // A missing key or a non-Boolean value gives the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public void render() {
        super.render();
        if (prevScreen != null) {
            // This is drawn after super.render, so the previous screen lies over the current one
            // while it remains.
            prevScreen.renderOver(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        }
    }
}
