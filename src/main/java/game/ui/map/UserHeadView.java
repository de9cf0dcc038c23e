/*
 * Shows the player's head picture in a 90-unit square group, using the undefined head whenever the
 * profile names no picture or no loaded atlas holds it.
 */
package game.ui.map;

import app.core.GameContext;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The player's head picture, as it stands on a level of a map.
 */
public class UserHeadView extends Group {
	public final Image head;

	public UserHeadView(app.data.profile.PlayerProfile saveData) {
		String name = saveData.user.getHeadPicFileName();
		// A name the atlas has no picture for shows the undefined head.
		if (name == null || GameContext.getInstance().assets.atlas.findRegion("common/" + name) == null) {
			name = "head_undefine";
		}
		this.head = GameContext.getInstance().assets.createImage("common/" + name);
		// Heads are shown 90 wide, as in the head picker.
		this.head.setSize(90, 90);
		addActor(this.head);
		// The group takes the image's size so its bounds match the picture.
		setSize(90, 90);
	}
}
