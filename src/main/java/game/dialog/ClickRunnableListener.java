/*
 * Adapts a Runnable into a scene2d click listener for BaseDialog.addClickListener; each click runs
 * it, and a null runnable makes clicks do nothing.
 */
package game.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ClickRunnableListener extends ClickListener {
    public final Runnable callback;

    public ClickRunnableListener(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
