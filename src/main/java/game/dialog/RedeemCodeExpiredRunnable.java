/*
 * Makes the redeem dialog's views.f visible again and shows a warning on that dialog's stage that
 * the redeem code has expired.
 */
package game.dialog;

import com.badlogic.gdx.math.ToastFactory;
import app.ui.widget.LabelButton;
import app.text.Strings;

public final class RedeemCodeExpiredRunnable implements Runnable
{
	public final RedeemCodeDialog dialog;
	
	public RedeemCodeExpiredRunnable(RedeemCodeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		RedeemCodeDialog dialog = this.dialog;
		((LabelButton) dialog.views.f).setVisible(true);
		ToastFactory.newToast(Strings.get("vstring/msg_redeem_code_expired")).showWarning(dialog.getStage());
	}
}
