package game.dialog;

import app.text.Strings;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

public final class PurchaseCallback
implements LorroLixCallback {
    public final SupplyDialog owner;

    public PurchaseCallback(SupplyDialog mainScreen) {
        this.owner = mainScreen;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {
        // The store result is handled on the render thread because it changes UI.
        Gdx.app.postRunnable(new Runnable(){

            @Override
            public final void run() {
                SupplyDialog mainScreen = PurchaseCallback.this.owner;
                // watchingAd is cleared on both success and failure.
                mainScreen.watchingAd = false;
                if (callbackData.result) {
                    // Success counts the watched ad and dismisses with the +3 moves callback. Failure
                    // keeps the screen open and shows the text for callbackData.msg on its stage.
                    mainScreen.supplyModel.adMovesTaken++;
                    mainScreen.dismiss(mainScreen.add3Callback);
                } else {
                    com.badlogic.gdx.math.ToastFactory.newToast(Strings.get(callbackData.msg)).showWarning(PurchaseCallback.this.owner.getStage());
                }
            }
        });
    }

}
