/*
 * A rate prompt loaded from rate_dialog.xml. Only the "ok" button is stored and given a listener.
 * Tapping ok plays the click sound and queues an action on the dialog. After a 0.2 second delay,
 * that action runs OpenStoreRunnable, which closes this dialog and may open the store page.
 */
package game.dialog;

import app.ui.widget.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.ads.nonagon.signalgeneration.RateDialogButtons;

public final class RateDialog
extends AnimatedDialog2 {
    public final RateDialogButtons buttons = new RateDialogButtons(4);

    public RateDialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/rate_dialog.xml");
    }

    @Override
    public final void initUI() {
        final RateDialogButtons uIElements = this.buttons;
        ImageButton imageButton = (ImageButton)this.findActor("close");
        // Only the ok button goes into buttons, and addListeners reads it from there.
        uIElements.okButton = (LabelButton)this.findActor("ok");
    }

    @Override
    public final void addListeners() {
        final RateDialogButtons uIElements = this.buttons;
        ((LabelButton)uIElements.okButton).addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                SoundPlayer.play("common/sound.button.click");
                // The delay and OpenStoreRunnable run as an action on this dialog, so they advance
                // with the dialog's own act updates. They happen 0.2 seconds after the tap, not
                // inside the click.
                RateDialog.this.addAction(Actions.delay(0.2f, Actions.run(new OpenStoreRunnable(RateDialog.this))));
                super.clicked(inputEvent, f2, f3);
            }
        });
    }
}
