/*
 * Plays a collect effect where the piece stands instead of a flight. The source supplies the
 * actor, its position, the timing and the finish callback, and flyToTop schedules them on the
 * stage.
 */
package app.fly;

import app.board2.ElementFlyAnimation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * How a collected goal piece (gold, a piece brought down) reaches its goal: its collect animation
 * plays where the piece stood, then the goal counts it. Nothing plays when it counts for nothing.
 */
public class CollectFlyAnimation extends ElementFlyAnimation {
    /** How long the collect animation shows before the piece is counted. */
    public static final float COLLECT_TIME = 0.8f;

    @Override
    public void flyToTop() {
        // A count of zero or less skips both the actor and the onFinish callback.
        if (this.source.getCount() <= 0) {
            return;
        }
        Actor actor = this.source.createActor();
        Vector2 position = this.source.getSource();
        actor.setPosition(position.x, position.y);
        this.stage.addActor(actor);
        // For example, a duration of 0.5 s runs onFinish at 1.3 s and then removes the actor.
        actor.addAction(Actions.sequence(Actions.delay(this.source.getDuration() + COLLECT_TIME),
                Actions.run(this.source.getOnFinish()), Actions.removeActor()));
    }
}
