/*
 * Handles a lottery purchase result on the render thread. It clears freeSpinStarted in both
 * outcomes, spins on success, and otherwise shows a warning whose text key comes from
 * callbackData.msg.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.ToastFactory;
import com.lorrolix.common.LorroLixCallback;
import app.text.Strings;

public final class PurchaseResultCallback implements LorroLixCallback
{
	public final LotteryDialog dialog;
	
	public PurchaseResultCallback(LotteryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void callback(final CallbackData callbackData)
	{
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
	        {
				LotteryDialog dialog = PurchaseResultCallback.this.dialog;
				dialog.freeSpinStarted = false;
				if(callbackData.result){
					dialog.spin(true);
				} else {
					ToastFactory.newToast(Strings.get(callbackData.msg)).showWarning(dialog.getStage());
				}
			}
		});
	}
}
