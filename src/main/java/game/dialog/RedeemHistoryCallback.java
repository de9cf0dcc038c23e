/*
 * Handles the reply to a redeem-history lookup for one code and user. A null record leads to
 * saving a new RedeemHistory with the code id and user id, and only a successful save posts
 * ViewTaskRunnable. An existing record posts RedeemRepeatRunnable instead. A failed lookup or save
 * falls back to RedeemCodeDialog.showDialog.
 */
package game.dialog;

import app.booster.ViewTaskRunnable;
import api.RedeemApi;
import api.RedeemCallback;
import com.badlogic.gdx.Gdx;
import com.fenvabex.restful.entity.RedeemCode;
import com.fenvabex.restful.entity.RedeemHistory;
import com.fenvabex.restful.entity.SocializeUser;

public final class RedeemHistoryCallback implements RedeemCallback {
    public final RedeemCode redeemCode;
    public final RedeemResultHandler handler;
    public final SocializeUser user;

    public RedeemHistoryCallback(RedeemResultHandler handler, RedeemCode redeemCode, SocializeUser socializeUser) {
        this.handler = handler;
        this.redeemCode = redeemCode;
        this.user = socializeUser;
    }

    @Override
    public void callback(RedeemCallback.Result2 result) {
        if (result.success) {
            RedeemHistory history = (RedeemHistory) result.data;
            // A successful reply with null data counts as no earlier record for this user and
            // code.
            if (history == null) {
                RedeemHistory his = new RedeemHistory();
                his.setRedeemId(this.redeemCode.getId());
                his.setUserId(this.user.getId());
                RedeemApi.instance.saveRedeemHistory(his, new RedeemCallback() {
                    @Override
                    public void callback(RedeemCallback.Result2 result) {
                        if (result.success) {
                            RedeemCodeDialog dialog = RedeemHistoryCallback.this.handler.dialog;
                            Gdx.app.postRunnable(new ViewTaskRunnable(dialog, RedeemHistoryCallback.this.redeemCode, 1));
                            return;
                        }
                        RedeemCodeDialog.showDialog(RedeemHistoryCallback.this.handler.dialog);
                    }
                });
                // Returns at once so the repeat branch below is not also taken while the save is
                // still running.
                return;
            }
            RedeemCodeDialog dialog = this.handler.dialog;
            // An existing record is reported on the render thread through RedeemRepeatRunnable
            // rather than redeeming again.
            Gdx.app.postRunnable(new RedeemRepeatRunnable(dialog));
            return;
        }
        RedeemCodeDialog.showDialog(this.handler.dialog);
    }
}
