package game.dialog;

import com.badlogic.gdx.math.b_2;
import app.text.Strings;

/**
 * Shows the generic operation-failed message on the redeem code dialog's stage.
 */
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
		b_2.g(Strings.get("vstring/msg_oper_failed")).showWarning(dialog.getStage());
	}
}
