/*
 * A scene2d group; removeFlyingStar clears its actions first, so none resume if the star is added
 * again.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A star flown across the screen; removeFlyingStar takes it off the stage when it has landed. */
public class FlyingStar extends Group {
    public static void removeFlyingStar(FlyingStar star) {
        star.clearActions();
        star.remove();
    }
}
