/*
 * Click listener that plays the button sound and then runs the list's onChange hook, if one is
 * set.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class ClickCallbackListener extends ClickListener {
    public final BoosterList list;

    public ClickCallbackListener(BoosterList list) {
        this.list = list;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        Runnable callback = this.list.onChange;
        // A null onChange leaves the click with only the sound.
        if (callback != null) {
            callback.run();
        }
    }
}
