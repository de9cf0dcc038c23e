/*
 * Finishes the beginner-pack purchase once the reward popup is done. It hides the buy button,
 * refreshes both widgets, clears the loading and purchasing state and shows a success toast.
 */
package game.dialog;

import com.badlogic.gdx.math.ToastFactory;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.ui.widget.LabelButton;
import app.text.Strings;

public final class BeginnerPackBoughtRunnable implements Runnable
{
	public final BeginnerPackDialog dialog;
	
	public BeginnerPackBoughtRunnable(BeginnerPackDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		BeginnerPackDialog dialog = this.dialog;
		((LabelButton) dialog.ui.buyButton).setVisible(false);
		dialog.middleWidget.refresh();
		dialog.bottomWidget.refresh();
		((Image) dialog.ui.loadingImage).setVisible(false);
		// Clearing purchasing and setting finished matches the failure branch of the purchase
		// callback, so both outcomes leave the dialog in the same end state.
		dialog.purchasing = false;
		dialog.finished = true;
		ToastFactory.newToast(Strings.get("vstring/msg_buy_succeed")).show(dialog.getStage());
	}
}
