/*
 * Shows title and value in one font label. A tap plays the click sound and opens the platform's
 * text input on the current value. input stores the typed text, unchecked, as the new value and
 * label text; cancelling leaves both as they were.
 */
package app.widget;

import app.core.GameContext;
import app.util.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A named level number that can be changed, shown as "title: value". A tap asks for a new value,
 * which replaces value as typed.
 */
public class LevelLabel extends Group implements Input.TextInputListener {
	public final String title;
	public String value;
	public final Label label;

	public LevelLabel(String title, String value) {
		this.title = title;
		this.value = value;
		this.label = GameContext.getInstance().assets.createFntLabel("font_30", title + ": " + value, Color.WHITE);
		addActor(this.label);
		// The group is sized once, from the first text, so a longer value later does not enlarge
		// the tappable area.
		setSize(this.label.getPrefWidth(), this.label.getPrefHeight());
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// This object is passed as the listener, so the answer arrives in input or
				// canceled; the empty last argument is the hint.
				Gdx.input.getTextInput(LevelLabel.this, LevelLabel.this.title, LevelLabel.this.value, "");
			}
		});
	}

	@Override
	public void input(final String text) {
		// The answer can come from another thread; the label changes on the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				value = text;
				label.setText(title + ": " + text);
			}
		});
	}

	@Override
	public void canceled() {
	}
}
