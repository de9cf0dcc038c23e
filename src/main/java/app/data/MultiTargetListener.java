/*
 * Routes touch events from the highlight frame to one of several target actors. Each touch down,
 * drag and up is hit-tested on its own through GuideManager.findHitActor, which converts the
 * frame-local point into each candidate's space; the event fires on the first hit in list order.
 * Points outside every candidate fire nothing.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;
import java.util.List;

//Chooses which target receives touch events based on hit-testing each candidate.
//Used when more than one target is provided via *delegate list*
public final class MultiTargetListener extends InputListener {
    public final GuideManager guide;
    public final Actor frame;
    public final List actors;

    public MultiTargetListener(GuideManager guide, Actor frame, ArrayList actors) {
        this.guide = guide;
        this.frame = frame;
        this.actors = actors;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, so scene2d delivers the later drag and up events for
        // this pointer to this listener.
        GuideManager g = this.guide;
        Actor origin = this.frame;
        List candidates = this.actors;

        Actor hit = GuideManager.findHitActor(g, origin, (ArrayList<Actor>) candidates, x, y);
        if (hit != null) {
            hit.fire(event);
        }
        return true;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Each drag is tested again, so a drag can move from one target to another.
        GuideManager g = this.guide;
        Actor origin = this.frame;
        List candidates = this.actors;

        Actor hit = GuideManager.findHitActor(g, origin, (ArrayList<Actor>) candidates, x, y);
        if (hit != null) {
            hit.fire(event);
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GuideManager g = this.guide;
        Actor origin = this.frame;
        List candidates = this.actors;

        Actor hit = GuideManager.findHitActor(g, origin, (ArrayList<Actor>) candidates, x, y);
        if (hit != null) {
            hit.fire(event);
        }
    }
}
