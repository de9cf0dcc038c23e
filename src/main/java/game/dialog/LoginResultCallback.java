/*
 * Handles a login result for a watch-ad coin line on the render thread. On success it hides the
 * owner's content and shows a lottery dialog whose callback is a DismissRunnable for the same
 * line. On failure it looks up callbackData.msg as a string key and shows it as a warning toast.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;
import app.text.Strings;

public final class LoginResultCallback implements LorroLixCallback {
	public final BuyCoinDialog.WatchAdCoinLine dialog;
	
	public LoginResultCallback(BuyCoinDialog.WatchAdCoinLine dialog) {
		this.dialog = dialog;
	}

	@Override
	public void callback(final CallbackData callbackData) {
		// 在OpenGL线程里运行。
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (callbackData.result) {
					dialog.owner.hideContent();
					// 弹出领取界面。
					BaseDialog lotteryDialog = new LotteryDialog();
					lotteryDialog.show2(dialog.getStage());
					lotteryDialog.callback = new DismissRunnable(dialog);
				} else {
					// 显示提示。
					com.badlogic.gdx.math.ToastFactory.newToast(Strings.get(callbackData.msg)).showWarning(dialog.getStage());
				}
			}
		});
	}

}
