package actors;

import com.badlogic.gdx.scenes.scene2d.Group;

/** The group of a layout's Group element. */
public class GroupActor extends Group {
}
