/*
 * Only logs the result it is given, under the app's log tag, and changes nothing else.
 */
package game.dialog;

import api.RedeemCallback;
import com.badlogic.gdx.Gdx;

public final class RemoveAdCallback
implements RedeemCallback {

    @Override
    public final void callback(RedeemCallback.Result2 result) {
        Gdx.app.log("PenguinFriendsMatch", "saveRemoveAd() - result=" + result);
    }
}
