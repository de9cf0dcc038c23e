/*
 * Click handler that plays the button sound and opens the privacy_policy_url value from
 * ConfigManager through Gdx.net.openURI.
 */
package game.dialog;

import app.util.ConfigManager;
import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PrivacyPolicyListener extends ClickListener {
    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        String url = ConfigManager.getInstance().getString("privacy_policy_url");
        Gdx.net.openURI(url);
    }
}
