/*
 * A quit-level confirmation loaded from quit_level_dialog.xml. initUI stores the "quit" actor in
 * field b and the "resume" actor in field c, and addListeners relies on those fields being set.
 * Both buttons play the click sound and close the dialog. Only the quit button passes quitCallback
 * to dismiss. Resume passes null, so it closes without running anything.
 */
package game.dialog;

import app.ui.widget.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.android.billingclient.api.TaggedPair;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class QuitLevelDialog
extends AnimatedDialog2 {
    public final TaggedPair buttons = new TaggedPair(12);
    public Runnable quitCallback;

    @Override
    public final void addListeners() {
        final TaggedPair tutorialUIElements = this.buttons;
        ((LabelButton)tutorialUIElements.c).addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                SoundPlayer.play("common/sound.button.click");
                QuitLevelDialog.this.dismiss(null);
                super.clicked(inputEvent, f2, f3);
            }
        });
        ((LabelButton)tutorialUIElements.b).addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                SoundPlayer.play("common/sound.button.click");
                QuitLevelDialog.this.dismiss(QuitLevelDialog.this.quitCallback);
                super.clicked(inputEvent, f2, f3);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/quit_level_dialog.xml");
    }

    public QuitLevelDialog() {
        super(true);
    }

    @Override
    public final void initUI() {
        final TaggedPair tutorialUIElements = this.buttons;
        tutorialUIElements.b = (LabelButton)this.findActor("quit");
        tutorialUIElements.c = (LabelButton)this.findActor("resume");
    }
}
