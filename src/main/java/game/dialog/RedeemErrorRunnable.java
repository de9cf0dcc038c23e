/*
 * Makes the dialog's views.f visible again and shows a warning toast with the
 * vstring/msg_redeem_code_error text on the dialog's stage.
 */
package game.dialog;

import app.text.Strings;
import app.ui.widget.LabelButton;

public final class RedeemErrorRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemErrorRunnable(RedeemCodeDialog redeemCodeDialog) {
        this.dialog = redeemCodeDialog;
    }

    @Override
    public void run() {
        ((LabelButton) this.dialog.views.f).setVisible(true);
        com.badlogic.gdx.math.ToastFactory.newToast(Strings.get("vstring/msg_redeem_code_error")).showWarning(this.dialog.getStage());
    }
}
