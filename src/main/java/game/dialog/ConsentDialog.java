/*
 * Consent prompt built from an XML layout. Tapping accept plays the click sound, stores the
 * acceptConsent flag in the player profile and dismisses with the base callback; tapping the
 * privacy policy group opens the configured policy URL.
 */
package game.dialog;

import androidx.appcompat.widget.ConsentDialogViews;
import app.data.PlayerProfile;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Uses BaseDialog's default constructor, so attachTo adds the dimmed backdrop.
 */
public final class ConsentDialog extends BaseDialog {

    public final ConsentDialogViews views = new ConsentDialogViews(12);

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/consent_dialog.xml");
    }

    @Override
    public final void initUI() {
        Label accept = (Label) findActor("accept");
        views.acceptLabel = accept;
        Group privacyPolicy = (Group) findActor("privacyPolicy");
        views.privacyPolicyLink = privacyPolicy;
        Group termOfUse = (Group) findActor("termsOfUse");
    }

    @Override
    public final void addListeners() {
        ((Label) views.acceptLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                PlayerProfile.getInstance().setFlag("acceptConsent", true);
                // Passes the callback inherited from BaseDialog, so whoever shows the dialog
                // decides what happens after acceptance.
                dismiss(callback);
            }
        });
        ((Group) views.privacyPolicyLink).addListener(new PrivacyPolicyListener());
    }


}
