/*
 * Joins every reward's count into the toast message and shows the first reward's type picture in
 * the toast's image.
 */
package app.widget;

import app.challenge.RewardItem;
import app.core.GameContext;
import app.dialog.Toast;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

/**
 * A toast telling what a reward pack gives: the first reward's picture and the count of each, e.g.
 * "x60". The caller places it over the tapped tile and starts its show action, which removes it.
 */
public class SelectorToast extends Toast {

	public SelectorToast(ArrayList rewards) {
		StringBuilder text = new StringBuilder();
		for (Object reward : rewards) {
			if (text.length() > 0) {
				text.append("  ");
			}
			// Rewards of 60 and 3 give "x60  x3", with two spaces between them.
			text.append("x").append(((RewardItem) reward).count);
		}
		setMessage(text.toString());
		Image image = (Image) widgets.c;
		if (rewards.isEmpty()) {
			// An empty list gives an empty message and hides the picture.
			image.setVisible(false);
		} else {
			image.setDrawable(GameContext.getInstance().assets.getDrawable(((RewardItem) rewards.get(0)).type.image));
		}
	}
}
