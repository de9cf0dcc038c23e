/*
 * Holds a redeem dialog and the amount that was redeemed. Its run schedules the dialog's switch to
 * its success state, with a message naming that amount.
 */
package game.dialog;

import app.data.GameHelper;
import app.text.Strings;
import app.ui.widget.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.PrizeDialogViews;

/**
 * Waits 0.5 s, then removes the coin banner and calls GameHelper.saveGame, and only after that
 * switches the dialog's views to the success state.
 */
public final class RedeemSuccessRunnable
implements Runnable {
    public final RedeemCodeDialog owner;
    /**
     * Passed to the success message as text, so 50 becomes "50".
     */
    public final int amount;

    public RedeemSuccessRunnable(RedeemCodeDialog redeemCodeDialog, int n) {
        this.owner = redeemCodeDialog;
        this.amount = n;
    }

    @Override
    public final void run() {
        // The sequence is attached to the owner dialog, so the 0.5 second delay counts down on the
        // owner's own action updates.
        this.owner.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable(){

            @Override
            public final void run() {
                RedeemSuccessRunnable.this.owner.disposeWidgets();
                GameHelper.saveGame();
                final RedeemCodeDialog redeemCodeDialog = RedeemSuccessRunnable.this.owner;
                int n = RedeemSuccessRunnable.this.amount;
                PrizeDialogViews views = redeemCodeDialog.views;
                ((Group)views.c).setVisible(true);
                ((LabelButton)views.f).setVisible(false);
                // The empty-string concatenation turns the int into the format argument for
                // "vstring/msg_redeem_success".
                String string = Strings.format("vstring/msg_redeem_success", "" + n);
                ((Label)views.b).setText(string);
            }
        })));
    }

}
