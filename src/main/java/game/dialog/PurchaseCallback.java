package game.dialog;

import app.text.Strings;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

public final class PurchaseCallback
implements LorroLixCallback {
    public final MainScreen owner;

    public PurchaseCallback(MainScreen mainScreen) {
        this.owner = mainScreen;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {
        // The store result is handled on the render thread because it changes UI.
        Gdx.app.postRunnable(new Runnable(){

            @Override
            public final void run() {
                MainScreen mainScreen = PurchaseCallback.this.owner;
                // busy is cleared on both success and failure.
                mainScreen.busy = false;
                if (callbackData.result) {
                    // Success counts the purchase and dismisses with onSuccess. Failure keeps the
                    // screen open and shows the text for callbackData.msg on its stage.
                    mainScreen.shop.data.stats.buyCount++;
                    mainScreen.dismiss(mainScreen.onSuccess);
                } else {
                    com.badlogic.gdx.math.b_2.g(Strings.get(callbackData.msg)).j(PurchaseCallback.this.owner.getStage());
                }
            }
        });
    }

}
