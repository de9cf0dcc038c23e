/*
 * Shows a dialog built from an XML layout whose ok button plays the panel-out sound and, through
 * StoreListener, opens the store URL read from configuration.
 */
package game.dialog;

import app.ui.widget.LabelButton;
import app.util.UiLoader;
import com.android.billingclient.api.ValueHolder;

public final class ApkCrackDialog extends AnimatedDialog {
    public final ValueHolder views = new ValueHolder();

    public ApkCrackDialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/apk_crack_dialog.xml");
    }

    @Override
    public final void initUI() {
        LabelButton okButton = (LabelButton) findActor("ok");
        // Kept in the holder so addListeners can later attach StoreListener to the same button.
        views.a = okButton;
    }

    @Override
    public final void addListeners() {
        ((LabelButton) views.a).addListener(new StoreListener());
    }

}
