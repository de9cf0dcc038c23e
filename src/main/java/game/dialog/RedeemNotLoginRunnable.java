package game.dialog;

import app.text.Strings;
import app.ui.widget.LabelButton;

/**
 * Makes the dialog's views.f visible again and shows a warning toast with the
 * vstring/msg_redeem_not_login text on the dialog's stage.
 */
public final class RedeemNotLoginRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemNotLoginRunnable(RedeemCodeDialog redeemCodeDialog) {
        this.dialog = redeemCodeDialog;
    }

    @Override
    public void run() {
        ((LabelButton) this.dialog.views.f).setVisible(true);
        com.badlogic.gdx.math.ToastFactory.newToast(Strings.get("vstring/msg_redeem_not_login")).showWarning(this.dialog.getStage());
    }
}
