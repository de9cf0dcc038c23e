/*
 * Shows a warning toast saying the operation failed, on the stage of the given redeem-code dialog.
 */
package game.dialog;

import com.badlogic.gdx.math.ToastFactory;
import app.text.Strings;

public final class OperationFailedRunnable implements Runnable
{
	public final RedeemCodeDialog dialog;
	
	public OperationFailedRunnable(RedeemCodeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		ToastFactory.newToast(Strings.get("vstring/msg_oper_failed")).showWarning(dialog.getStage());
	}
}
