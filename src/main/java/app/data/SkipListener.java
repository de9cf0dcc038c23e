/*
 * Ends a guide early: it empties the config list, removes the shown overlay, saves progress as if
 * the guide had finished, and runs the completion callback.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

//Skip button wiring: clears remaining steps, removes overlay, finalizes guide progress.
public final class SkipListener extends ClickListener {
    public final GuideManager guide;
    public final GuideManager.GuideStep step;

    public SkipListener(GuideManager guide, GuideManager.GuideStep step) {
        this.guide = guide;
        this.step = step;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GuideManager.GuideStep s = step;

        // The cleared list is the one held in the manager's map, so the guide has no steps on
        // later showings in this process.
        if (s.configs.size() > 0) {
            s.configs.clear();
        }

        Actor overlay = guide.guideGroup;
        if (overlay != null) {
            overlay.remove();
        }

        GuideManager.markStepDone(s);

        Runnable inFlag = s.onComplete;
        if (inFlag != null) {
            inFlag.run();
        }
    }
}
