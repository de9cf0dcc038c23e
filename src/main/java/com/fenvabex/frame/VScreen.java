/*
 * Base class for every screen. It owns a Stage sized to the ScreenConfig world and drawn with the
 * game's shared batch. Subclasses override the empty hooks. show runs the setup hooks in a fixed
 * order and then routes input through a multiplexer, where back and escape reach back() before the
 * stage sees them. render clears the screen, advances and draws the stage, then calls afterRender,
 * while renderOver skips the clear so it can be layered over another screen. findActor and
 * setCanTouch both work on the stage root, which bindUI fills from a layout file.
 */
package com.fenvabex.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.widget.ScreenConfig;
import app.util.UiLoader;

/**
 * A screen of the game: a stage in the game's world size and the hooks a screen fills in.
 * When it is shown: initProperties, initScreenUIs, bindListeners, initAudios, setInputProcessor;
 * each frame: clearScreen, the stage, afterRender. Its resources are requested by loadResources
 * before it is shown.
 */
public abstract class VScreen implements Screen {
    public final VGame game;
    public final Stage stage;
    /** The parameters the screen was opened with (goScreen's map). */
    public final Map<String, Object> params = new HashMap<String, Object>();

    public VScreen(VGame game) {
        this.game = game;
        // FitViewport keeps the world's aspect ratio and letterboxes the rest. The stage draws
        // with game.batch, so every screen shares one batch.
        this.stage = new Stage(new FitViewport(ScreenConfig.worldWidth, ScreenConfig.worldHeight), game.batch);
    }

    public VGame getGame() {
        return game;
    }

    public Stage getStage() {
        return stage;
    }

    /** Builds a layout file into the stage's root. */
    public void bindUI(String xmlPath) {
        UiLoader.load(stage.getRoot(), xmlPath);
    }

    public Actor findActor(String name) {
        return stage.getRoot().findActor(name);
    }

    public void setCanTouch(boolean canTouch) {
        // Setting the root alone blocks touches for the whole actor tree, because children under a
        // disabled root receive no touch events.
        stage.getRoot().setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
    }

    public void loadResources() {
    }

    public void initProperties() {
    }

    public void initScreenUIs() {
    }

    public void bindListeners() {
    }

    public void initAudios() {
    }

    /** Called for the back key. */
    public void back() {
    }

    public void setInputProcessor() {
        // The key adapter comes first in the multiplexer. Returning true for back or escape stops
        // the stage from also seeing that key, and returning false passes every other key on to
        // the stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    back();
                    return true;
                }
                return false;
            }
        }, stage));
    }

    public void clearScreen() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public void afterRender(float delta) {
    }

    @Override
    public void show() {
        // Hooks run in this order on every show, so a later hook can rely on the earlier ones
        // having run; showing the screen again repeats all of them.
        initProperties();
        initScreenUIs();
        bindListeners();
        initAudios();
        setInputProcessor();
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black before the stage draws, so nothing from the previous frame stays
        // visible.
        clearScreen();
        stage.act(delta);
        stage.draw();
        afterRender(delta);
    }

    /** Draws this screen over the current one, while it fades out. */
    public void renderOver(float delta) {
        // No clear here, unlike render, so this stage is drawn on top of whatever was already
        // drawn this frame.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the world, so world coordinates keep their on-screen
        // place after the window size changes.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Only the stage is freed. The batch was passed in from game, so the stage does not own it
        // and it stays usable by other screens.
        stage.dispose();
    }
}
