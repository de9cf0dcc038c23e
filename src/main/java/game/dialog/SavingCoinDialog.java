/*
 * A saving-coins offer dialog loaded from success_show_saving_coin_dialog.xml. initUI stores the
 * named widgets in TutorialViews, hides the buy group, and writes the info text using the
 * savingCoin count. It also hides numGroup2 with alpha 0 and scale 0, which this class never
 * changes again. "Buy now" opens a BuyCoinDialog2 on the same stage. This dialog then closes with
 * its own callback only when the buy dialog runs the callback set on it. "Buy later" closes the
 * dialog straight away with that callback.
 */
package game.dialog;

import app.text.Strings;
import app.ui.view.TutorialViews;
import app.ui.widget.LabelButton;
import app.spine.SpineActor;
import app.util.UiLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BuyCoinType;

public final class SavingCoinDialog
extends BaseDialog {
    public final TutorialViews views = new TutorialViews();

    public SavingCoinDialog() {
        super(false);
    }

    @Override
    public final void addListeners() {
        final TutorialViews tutorialViews = this.views;
        tutorialViews.buyNowButton.addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                // The buy dialog is shown on this dialog's stage, so this dialog must already be
                // on a stage when the button is tapped.
                BaseDialog buyCoinDialog2 = new BuyCoinDialog2();
                buyCoinDialog2.show2(SavingCoinDialog.this.getStage());
                // The callback is set just after show2. This dialog stays open underneath until
                // the buy dialog invokes it.
                buyCoinDialog2.setCallback(new Runnable(){

                    @Override
                    public final void run() {
                        SavingCoinDialog.this.dismiss(SavingCoinDialog.this.callback);
                    }
                });
            }
        });
        tutorialViews.buyLaterButton.addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                // Declining skips the purchase dialog and passes the same callback that a finished
                // purchase would pass.
                SavingCoinDialog.this.dismiss(SavingCoinDialog.this.callback);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/success_show_saving_coin_dialog.xml");
    }

    @Override
    public final void initUI() {
        final TutorialViews tutorialViews = this.views;
        tutorialViews.numLabel1 = (Label)this.findActor("numLabel1");
        tutorialViews.numLabel2 = (Label)this.findActor("numLabel2");
        tutorialViews.buyGroup = (Group)this.findActor("buyGroup");
        tutorialViews.numGroup1 = (Group)this.findActor("numGroup1");
        tutorialViews.numGroup2 = (Group)this.findActor("numGroup2");
        Group group = (Group)this.findActor("savingCoinGroup");
        Image image = (Image)this.findActor("coin");
        tutorialViews.buyLaterButton = (LabelButton)this.findActor("buyLater");
        tutorialViews.buyNowButton = (LabelButton)this.findActor("buyNow");
        tutorialViews.infoLabel = (Label)this.findActor("infoLabel");
        tutorialViews.moneyBox = (SpineActor)this.findActor("moneyBox");
        // The buy group starts hidden, and nothing in this class shows it again.
        tutorialViews.buyGroup.setVisible(false);
        // The savingCoin count is inserted into the "vstring/label_saving_coins_info" text.
        tutorialViews.infoLabel.setText(Strings.format("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count));
        // numGroup2 starts fully transparent and collapsed, so it takes no visible space until
        // something restores its alpha and scale.
        tutorialViews.numGroup2.getColor().a = 0.0f;
        tutorialViews.numGroup2.setScale(0.0f);
    }

    @Override
    public final void fadeIn() {
        this.setColor(Color.CLEAR);
        // The instant alpha(0) step keeps the dialog transparent at the start of the sequence,
        // before the 0.2 second fade to full opacity.
        this.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f)));
    }

    @Override
    public final void dismiss(Runnable runnable) {
        // The callback runs after the 0.2 second fade and before removal. A null callback is
        // skipped by NullableRunnable.
        this.addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.run(new NullableRunnable(runnable)), Actions.removeActor()));
    }
}
