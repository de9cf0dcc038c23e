package game.dialog;

import app.text.Strings;
import app.ui.widget.LabelButton;

/**
 * Posted by RedeemHistoryCallback when a record already exists; it makes the dialog's views.f
 * visible again and shows a warning toast with the vstring/msg_redeem_code_repeat text.
 */
public final class RedeemRepeatRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemRepeatRunnable(RedeemCodeDialog redeemCodeDialog) {
        this.dialog = redeemCodeDialog;
    }

    @Override
    public void run() {
        ((LabelButton) this.dialog.views.f).setVisible(true);
        com.badlogic.gdx.math.ToastFactory.newToast(Strings.get("vstring/msg_redeem_code_repeat")).showWarning(this.dialog.getStage());
    }
}
