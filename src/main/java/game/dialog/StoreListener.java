/*
 * Click handler that plays the panel-out sound and opens ConfigManager's gp_url with
 * DialogPresenter.openUrl; a null or empty value means the click only plays the sound.
 */
package game.dialog;

import app.data.DialogPresenter;
import app.util.ConfigManager;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class StoreListener extends ClickListener {
    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.panel.out");
        ConfigManager config = ConfigManager.getInstance();
        String gpUrl = config.getString("gp_url");
        if (gpUrl != null && !"".equals(gpUrl)) {
            DialogPresenter.openUrl(gpUrl);
        }
    }
}
