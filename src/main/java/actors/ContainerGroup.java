package actors;

import com.badlogic.gdx.scenes.scene2d.Group;

/** The group of a layout's Container element. */
public class ContainerGroup extends Group {
}
