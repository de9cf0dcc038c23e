package app.dialog;

import app.core.GameContext;
import app.util.UiLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.internal.ads.PopupViews;

public class Toast extends Group {
	public final float holdDuration = 1.5f;
	public final float fadeDuration = 0.3f;
	public final PopupViews widgets = new PopupViews();

	public Toast() {
		UiLoader.load(this, "toast");
		widgets.a = (Label) findActor("textLabel");
		widgets.b = (Image) findActor("bg");
		widgets.c = (Image) findActor("img");
	}

	public void setMessage(String newMessage) {
		final PopupViews widgets = this.widgets;
		// A. Force single line for measurement
		((Label) widgets.a).setWrap(false);
		((Label) widgets.a).setText(newMessage);

		// Text width is kept between 300 and 500. Past 500 the label wraps and its height is
		// measured again.
		float finalTextWidth = Math.max(((Label) widgets.a).getPrefWidth(), 300f);
		float finalTextHeight = ((Label) widgets.a).getPrefHeight();
		// B. Wrapping Logic
		final float MAX_TEXT_WIDTH = 500f;
		if (finalTextWidth > MAX_TEXT_WIDTH) {
			finalTextWidth = MAX_TEXT_WIDTH;
			// Enable wrapping and re-measure for the new width
			((Label) widgets.a).setWidth(MAX_TEXT_WIDTH);
			((Label) widgets.a).setWrap(true);
			finalTextHeight = ((Label) widgets.a).getPrefHeight();
		}
		// C. Calculate total layout size

		final float ICON_SIZE = 100f;
		final float PADDING = 40f;
		// 1. Content height is at least 80
		float contentHeight = Math.max(finalTextHeight, 80f);
		// 2. Calculate total actor size
		float calculatedWidth = finalTextWidth + ICON_SIZE + PADDING;
		float calculatedHeight = contentHeight + 2 * PADDING;
		setSize(calculatedWidth, calculatedHeight);
		// D. Apply sizes and positions to internal elements
		// Background
		((Image) widgets.b).setSize(this.getWidth(), this.getHeight());
		// Text
		((Label) widgets.a).setSize(finalTextWidth, contentHeight);
		((Label) widgets.a).setPosition(ICON_SIZE, this.getHeight() / 2f - ((Label) widgets.a).getHeight() / 2f);
		// Image (icon), vertically centered
		((Image) widgets.c).setY(this.getHeight() / 2f - ((Image) widgets.c).getHeight() / 2f);
	}
	/**
	 * Replaces the icon with the warning drawable before showing.
	 */
	public void showWarning(Stage stage) {
		((Image) widgets.c).setDrawable(GameContext.getInstance().assets.getDrawable("core/toastWarn"));
		show(stage);	
	}

	public void show(Stage stage) {
		// With no stage, nothing is shown or added.
		if (stage == null) return;
		// 1. Position: center the actor on the stage
		setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f, Align.center);
		stage.addActor(this);
		// 1. Reset initial state for the animation
		setColor(Color.CLEAR); 
		setScale(0.9f);
		// 2. Build the action sequence
		// Fade In + Scale Up sequence
		ParallelAction fadeIn = Actions.parallel(
				Actions.scaleTo(1f, 1f, fadeDuration, Interpolation.pow2In),
				Actions.alpha(1f, fadeDuration, Interpolation.pow2In)
				);
		DelayAction Delay = Actions.delay(holdDuration);
		// Fade Out + Scale Down sequence
		ParallelAction fadeOut = Actions.parallel(
				Actions.scaleTo(0.9f, 0.9f, fadeDuration, Interpolation.pow2Out),
				Actions.alpha(0f, fadeDuration, Interpolation.pow2Out)
				);
		RemoveActorAction remove = Actions.removeActor();

		// The toast lives 0.3 + 1.5 + 0.3 = 2.1s and then removes itself from the stage.
		addAction(Actions.sequence(fadeIn, Delay, fadeOut, remove));
	}
}
