/*
 * Drives a temporal move along a Catmull-Rom spline built from path when the action begins,
 * mapping the elapsed share onto the curve from offset to its end, and optionally turning the
 * actor to the curve's direction.
 */
package app.action;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

/**
 * Moves the actor along a smooth curve through path, whose first and last points are given twice
 * (the curve's end controls). offset is where on the curve the move starts (0 its start); with
 * rotate the actor turns to face along the curve.
 */
public class MoveAction extends TemporalAction {
    public ArrayList<Vector2> path;
    public float offset;
    public boolean rotate;
    private CatmullRomSpline<Vector2> curve;
    private final Vector2 point = new Vector2();

    @Override
    protected void begin() {
        // Built from path at begin, so changing path during a run has no effect until the next
        // begin; false makes the curve open.
        curve = new CatmullRomSpline<>(path.toArray(new Vector2[0]), false);
    }

    @Override
    protected void update(float percent) {
        // Maps progress onto the rest of the curve; e.g. offset 0.25 at half time gives t = 0.625.
        float t = offset + (1.0f - offset) * percent;
        curve.valueAt(point, t);
        target.setPosition(point.x, point.y);
        if (rotate) {
            // Reuses point for the tangent after the position is set; angleDeg gives degrees for
            // setRotation.
            curve.derivativeAt(point, t);
            target.setRotation(point.angleDeg());
        }
    }
}
