/*
 * A scene2d Group subclass that adds no fields or behavior.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class PlaceholderGroup extends Group {

    public PlaceholderGroup() {

    }
}
