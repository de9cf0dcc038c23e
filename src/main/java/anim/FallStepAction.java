/*
 * Moves its target in a straight line to the point given to setPosition, with speed growing at the
 * shared acceleration; steps chain through previous. The start point, start speed and duration are
 * fixed on the first act, so a step starts from wherever the target is when it begins, and
 * previous must already have begun so its offset is set.
 */
package anim;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * One straight step of a falling piece, speeding up as it goes: it starts at delay pixels per
 * second (or at the speed the previous step ended with) and gains speed pixels per second each
 * second. offset is the speed the step ends with.
 */
public class FallStepAction extends Action {
    /** The fall's acceleration, in pixels per second per second; the first spawns read it too. */
    public static float speed = 2000.0f;

    public float delay;
    public float offset;
    public FallStepAction previous;

    private float endX;
    private float endY;
    private float startX;
    private float startY;
    private float startSpeed;
    private float distance;
    private float duration;
    private float time;
    private boolean began;

    public void setPosition(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    @Override
    public boolean act(float delta) {
        if (!began) {
            began = true;
            startX = target.getX();
            startY = target.getY();
            // Reading previous.offset here lets a fall of several steps keep its speed across
            // corners.
            startSpeed = previous != null ? previous.offset : delay;
            distance = (float) Math.hypot(endX - startX, endY - startY);
            // Solves distance = v·t + a·t²/2 for t; e.g. speed 2000, start speed 0 and distance
            // 100 give t = sqrt(400000) / 2000 ≈ 0.316 s and an end speed of about 632.
            duration = Math.abs((float) (Math.sqrt(Math.abs(2.0f * speed * distance) + startSpeed * startSpeed) - startSpeed) / speed);
            offset = startSpeed + speed * duration;
        }
        time += delta;
        // A zero distance ends at once, which also keeps the division below from running with
        // zero.
        if (time >= duration || distance == 0.0f) {
            target.setPosition(endX, endY);
            return true;
        }
        // The share of the distance covered after time seconds under the same motion; it reaches 1
        // at duration.
        float done = (startSpeed * time + speed * time * time / 2.0f) / distance;
        target.setPosition(startX + (endX - startX) * done, startY + (endY - startY) * done);
        return false;
    }

    @Override
    public void restart() {
        // Clearing began makes the next run read the start point and speeds again.
        began = false;
        time = 0.0f;
    }
}
