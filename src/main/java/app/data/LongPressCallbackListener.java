/*
 * Completion listener for longPress steps: when the gesture detector reports a long press, it
 * removes the current overlay group, runs the step callback that advances the guide, and returns
 * true to report the press handled.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

//Removes the overlay on long press and invokes the step callback.
public final class LongPressCallbackListener extends ActorGestureListener {
    public final GuideManager guide;
    public final Runnable onLongPress;

    public LongPressCallbackListener(GuideManager guide, Runnable onLongPress) {
        this.guide = guide;
        this.onLongPress = onLongPress;
    }

    @Override
    public final boolean longPress(Actor actor, float x, float y) {
        this.guide.guideGroup.remove();
        Runnable cb = this.onLongPress;
        if (cb != null) cb.run();
        return true;
    }
}
