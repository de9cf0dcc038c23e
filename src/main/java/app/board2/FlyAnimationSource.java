/*
 * Gathers what a fly to the goal panel needs behind one interface, so a piece and a hidden object
 * can each supply their own start, end, actor, count, follow time and arrival action.
 */
package app.board2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * What flies to the goal panel when a piece or a hidden object is collected: where it starts and
 * ends, the actor that flies, how many it counts for, how long it follows before flying, and what
 * runs on arrival.
 */
public interface FlyAnimationSource {
    Vector2 getSource();

    Actor createActor();

    int getCount();

    Runnable getOnFinish();

    float getDuration();

    Vector2 getTarget();
}
