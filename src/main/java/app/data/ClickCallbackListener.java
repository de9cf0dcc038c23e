/*
 * Completion listener for click steps: on a click it removes the manager's current overlay group,
 * then runs the callback that GuideOverlay passes in to show the next guide step.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

//Removes the overlay on click and invokes the step callback.
public final class ClickCallbackListener extends ClickListener {
    public final GuideManager guide;
    public final Runnable onClick;

    public ClickCallbackListener(GuideManager guide, Runnable onClick) {
        this.guide = guide;
        this.onClick = onClick;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.guide.guideGroup.remove();
        Runnable cb = this.onClick;
        if (cb != null) cb.run();
    }
}
