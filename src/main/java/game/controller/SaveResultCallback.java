/*
 * Receives the result of a save request and only logs it through the libGDX application logger.
 */
package game.controller;

import api.RedeemCallback;
import com.badlogic.gdx.Gdx;

public final class SaveResultCallback implements RedeemCallback {

    @Override
    public final void callback(Result2 result) {
        Gdx.app.log("PenguinFriendsMatch", "saveGameData() - result=" + result);
    }
}
