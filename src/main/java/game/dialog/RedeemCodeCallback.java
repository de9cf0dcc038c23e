/*
 * Handles the reply to a redeem request for one code. On success it posts a ViewTaskRunnable for
 * the dialog and code to the render thread; on failure it calls RedeemCodeDialog.showDialog with
 * the handler's dialog.
 */
package game.dialog;

import app.booster.ViewTaskRunnable;
import api.RedeemCallback;
import com.badlogic.gdx.Gdx;
import com.fenvabex.restful.entity.RedeemCode;

public final class RedeemCodeCallback implements RedeemCallback {
    public final RedeemCode redeemCode;
    public final RedeemResultHandler handler;

    public RedeemCodeCallback(RedeemResultHandler handler, RedeemCode redeemCode) {
        this.handler = handler;
        this.redeemCode = redeemCode;
    }

    @Override
    public void callback(RedeemCallback.Result2 result) {
        if (result.success) {
            RedeemCodeDialog dialog = this.handler.dialog;
            Gdx.app.postRunnable(new ViewTaskRunnable(dialog, this.redeemCode, 1));
            return;
        }
        RedeemCodeDialog.showDialog(this.handler.dialog);
    }
}
