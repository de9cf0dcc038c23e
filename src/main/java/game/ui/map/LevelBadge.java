/*
 * Builds a level's map node: a 100-unit square group holding an image and the level's index as a
 * white label. The label is added after the image so it draws on top, and updateState may run
 * again later to swap the picture.
 */
package game.ui.map;

import app.core.GameContext;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.match3.core.enums.LevelState;

/**
 * A level's node on a map: a badge whose picture tells the level's state, with its number on it.
 */
public class LevelBadge extends Group {
	public static final float SIZE = 100f;
	public final int levelId;
	public final int index;
	public final int stars;
	public LevelState state;
	public final Image badge;
	public final Label numberLabel;

	public LevelBadge(int levelId, int index, int stars, LevelState state) {
		this.levelId = levelId;
		this.index = index;
		this.stars = stars;
		this.badge = new Image();
		addActor(this.badge);
		this.numberLabel = GameContext.getInstance().assets.createFntLabel("font_30", String.valueOf(index), Color.WHITE);
		addActor(this.numberLabel);
		setSize(SIZE, SIZE);
		this.badge.setSize(SIZE, SIZE);
		updateState(state);
		// Centred only after setSize, since before that the group's width and height are still
		// zero.
		this.numberLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
	}

	public void updateState(LevelState state) {
		this.state = state;
		// The constant's name picks the image, so every LevelState needs an "interface/level_"
		// picture named after it in a loaded atlas.
		this.badge.setDrawable(GameContext.getInstance().assets.getDrawable("interface/level_" + state.name()));
	}
}
