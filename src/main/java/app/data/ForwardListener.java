/*
 * Re-fires every event the highlight frame receives, unchanged, on one target actor, so the real
 * control reacts through the overlay; returning true marks each event handled even when target is
 * null.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

//Forwards input from the highlighted frame to the actual target actor
public final class ForwardListener implements EventListener {
    public final GuideManager guide;
    public final Actor target;

    public ForwardListener(GuideManager guide, Actor target) {
        this.guide = guide;
        this.target = target;
    }

    @Override
    public final boolean handle(Event event) {
        Actor tgt = target;

        if (tgt != null) {
            tgt.fire(event);
        }
        return true;
    }
}
