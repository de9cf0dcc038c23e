/*
 * Bends a MoveToAction upward by adding a parabola to the y that the base move has just set.
 */
package app.action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * A move to a point along an arc: the straight path is lifted by up to arcHeight pixels, most at
 * its middle.
 */
public class ArcMoveAction extends MoveToAction {
    public float arcHeight;

    @Override
    protected void update(float percent) {
        super.update(percent);
        // super.update sets y afresh each frame, so the lift never builds up; e.g. percent 0.5
        // adds exactly arcHeight and both ends add 0, and a negative arcHeight bends the path
        // down.
        target.setY(target.getY() + 4.0f * arcHeight * percent * (1.0f - percent));
    }
}
