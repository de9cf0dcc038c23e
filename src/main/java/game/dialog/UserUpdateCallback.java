/*
 * Handles the server reply to a name update. On success it posts a success toast onto the render
 * thread, shown on the settings dialog's stage. A failed result shows nothing.
 */
package game.dialog;

import api.RedeemCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import app.text.Strings;
import app.dialog.Toast;

public final class UserUpdateCallback implements RedeemCallback {
    public final SettingDialog owner;

    public UserUpdateCallback(SettingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void callback(final Result2 result) {
        // Only success does anything. The name was already shown and saved locally before the
        // request was sent.
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    String msg = Strings.get("vstring/msg_oper_succeed");
                    Stage stage = owner.getStage();
                    Toast toast = new Toast();
                    toast.setMessage(msg);
                    toast.show(stage);
                }
            });
        }
    }
}
