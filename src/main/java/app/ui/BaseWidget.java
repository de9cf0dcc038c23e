package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose actors come from a layout file (dialogs, list rows). */
public class BaseWidget extends Group {
}
