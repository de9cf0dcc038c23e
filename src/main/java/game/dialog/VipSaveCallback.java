/*
 * Receives the result of a VIP purchase and updates VipPurchaseDialog to match, on the render
 * thread.
 */
package game.dialog;

import app.data.GameHelper;
import app.data.PlayerProfile;
import app.text.Strings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.ToastFactory;
import com.lorrolix.common.LorroLixCallback;

/**
 * Takes the answer to a VIP subscription. A paid one is saved in the profile and the dialog shows
 * the subscription instead of the offers; either way the dialog can be used again.
 */
public final class VipSaveCallback implements LorroLixCallback {
	public final VipPurchaseDialog dialog;

	public VipSaveCallback(VipPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void callback(final CallbackData callbackData) {
		// The store can answer on another thread; actors change on the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// rightImage is hidden and purchasing is cleared before the result is checked, so
				// both outcomes leave the dialog ready for another attempt.
				dialog.views.rightImage.setVisible(false);
				dialog.purchasing = false;
				if (callbackData.result) {
					// vip is stored as 1 and the game is saved before the rows are swapped, so the
					// subscription is persisted ahead of any display change.
					PlayerProfile.getInstance().gameSettings.putInteger("vip", 1, true);
					GameHelper.saveGame();
					dialog.views.rowGroup.setVisible(false);
					dialog.views.buttonGroup.setVisible(true);
					ToastFactory.newToast(Strings.get("vstring/msg_buy_succeed")).show(dialog.getStage());
				} else {
					ToastFactory.newToast(Strings.get("vstring/msg_buy_failed")).showWarning(dialog.getStage());
				}
			}
		});
	}
}
