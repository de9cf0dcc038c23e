/*
 * Draws a titled box in the middle of the stage and takes over Gdx input. The input processor that
 * was active when the box was created is remembered and put back when Enter or Escape closes the
 * box.
 */
package com.fenvabex.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.GameContext;
import app.text.GlyphFont;
import res.GameAssets;

/**
 * The desktop's text box for Gdx.input.getTextInput, where the phone's backend showed its own:
 * shown over the stage, it takes the typed keys until Enter hands the text to the listener or
 * Escape cancels; the screen's input comes back after either.
 */
public final class TextInputBox extends InputAdapter {
    private final Input.TextInputListener listener;
    /**
     * Field initializers run before the constructor body, so this captures the screen's processor
     * before it is replaced with this box.
     */
    private final InputProcessor screenInput = Gdx.input.getInputProcessor();
    private final Group box = new Group();
    private final Label textLabel;
    private String text;

    public TextInputBox(Stage stage, Input.TextInputListener listener, String title, String text) {
        this.listener = listener;
        this.text = text == null ? "" : text;
        GameAssets assets = GameContext.getInstance().assets;
        // The box is centred vertically and set 40 px in from each side. On a 720x1280 stage it
        // sits at (40, 560) and is 640x160.
        box.setBounds(40, stage.getHeight() / 2 - 80, stage.getWidth() - 80, 160);
        Image background = assets.createImage("ui/bg");
        background.setSize(box.getWidth(), box.getHeight());
        box.addActor(background);
        Label titleLabel = assets.createFntLabel("font_30", title, Color.WHITE);
        titleLabel.setBounds(20, 100, box.getWidth() - 40, 40);
        box.addActor(titleLabel);
        textLabel = assets.createFntLabel("font_30", this.text, Color.YELLOW);
        textLabel.setBounds(20, 30, box.getWidth() - 40, 40);
        box.addActor(textLabel);
        stage.addActor(box);
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Every key is consumed, so nothing falls through while the box is open.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.ESCAPE) {
            // The box closes before the listener runs, so the listener already has the screen's
            // input back.
            close();
            listener.canceled();
        }
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        if (character == '\n' || character == '\r') {
            close();
            listener.input(text);
        } else if (character == '\b' && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        } else if (character >= ' ' && character != 127) {
            text += character;
        }
        // The label's font must be a GlyphFont, or the cast throws. The text is prepared through
        // that font before it is displayed.
        textLabel.setText(((GlyphFont) textLabel.getStyle().font).prepareText(text));
        return true;
    }

    private void close() {
        box.remove();
        Gdx.input.setInputProcessor(screenInput);
    }
}
