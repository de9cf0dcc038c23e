/*
 * Closes the rate dialog without a callback, then tries to open the store page. Except on iOS, the
 * page address is read from config key "gp_url" and passed to Gdx.net.openURI.
 */
package game.dialog;

import app.lifecycle.ActivityAware;
import app.util.ConfigManager;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

public final class OpenStoreRunnable
implements Runnable {
    public final RateDialog dialog;

    public OpenStoreRunnable(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void run() {
        // The dialog is asked to close before any link opens, so it starts fading out even when no
        // address is found.
        this.dialog.dismiss(null);
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ActivityAware activityAware = LorroLix.platformService;
            if (activityAware != null) {
                // Nothing is opened on iOS.
            }
        } else {
            String string = ConfigManager.getInstance().getString("gp_url");
            // A missing or empty "gp_url" value means nothing is opened, and the rest of the run
            // has no other effect.
            if (string != null && !"".equals(string)) {
                Gdx.net.openURI(string);
            }
        }
    }
}
