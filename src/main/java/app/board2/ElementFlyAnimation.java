/*
 * Flies a copy of a board piece from its cell to a point on the stage. flyToTop reads the start,
 * target, count, timing and finish callback from source, places a new actor on stage and drives a
 * named action script through a parameter map. Both source and stage must be set before flyToTop
 * is called.
 */
package app.board2;

import app.anim.AppUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

public class ElementFlyAnimation {

    public FlyAnimationSource source;
    public Stage stage;

    public void flyToTop() {
        // With a count of zero or less, or no target, nothing is added and the finish callback
        // never runs.
        if (this.source.getCount() <= 0) {
            return;
        }

        Vector2 target = this.source.getTarget();
        if (target == null) {
            return;
        }
        
        String effectName = "action_element/EleFlyTop";

        Actor actor = this.source.createActor();
        Vector2 source = this.source.getSource();
        actor.setPosition(source.x, source.y, Align.center);
        this.stage.addActor(actor);
        
        float duration = calcDuration(source, target);
        float followDuration = this.source.getDuration();
        // The downward move-by offset grows with the square root of the follow duration and is
        // clamped to 30..100. A duration of 0.25 s gives sqrt(0.25) * 120 = 60; 1 s gives 120,
        // clamped to 100.
        float midY = (float) (Math.sqrt(followDuration) * 120);
        if (midY > 100) {
            midY = 100;
        } else if (midY < 30) {
            midY = 30;
        }

        Map params = new HashMap<String, Object>();
        params.put("mb.x", 0);
        params.put("mb.y", -midY);
        params.put("mb.duration", followDuration);
        params.put("st.duration", followDuration);

        params.put("pmt.x", target.x - actor.getWidth() / 2);
        params.put("pmt.y", target.y - actor.getHeight() / 2);
        params.put("pmt.duration", duration);
        params.put("pmt.disY", 100);
        params.put("st2.duration", duration);

        params.put("r.runnable", this.source.getOnFinish());

        AppUtils.addActionWithParams(actor, effectName, params);
    }

    public float calcDuration(Vector2 source, Vector2 target) {
        float distance = com.google.common.math.MotionAndGoalHelpers.distance(source.x, source.y, target.x, target.y);
        // Travel time is the distance at 600 units per second, clamped to 0.4..1.0 s. 300 units
        // gives 0.5 s; 120 units gives 0.2 s, raised to 0.4 s.
        float duration = distance / 600;
        if (duration < 0.4f) {
            duration = 0.4f;
        } else if (duration > 1.0f) {
            duration = 1.0f;
        }
        return duration;
    }
}
