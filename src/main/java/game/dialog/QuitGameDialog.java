/*
 * A quit-game prompt loaded from quit_game_dialog.xml that has a quit button and a resume button.
 * The host sets quitCallback and resumeCallback before the player taps. initUI finds both buttons
 * by their names, "quit" and "resume", and addListeners attaches clicks to those same fields. This
 * means initUI must fill the buttons first. Quit runs its callback directly, while resume closes
 * the dialog through dismiss.
 */
package game.dialog;

import app.ui.widget.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.QuitGameButtons;

public final class QuitGameDialog
extends AnimatedDialog2 {
    public final QuitGameButtons buttons = new QuitGameButtons(6);
    /**
     * Run straight from the quit click, with no sound and no dismiss. Any closing or exit has to
     * happen inside this callback.
     */
    public Runnable quitCallback;
    public Runnable resumeCallback;

    @Override
    public final void addListeners() {
        final QuitGameButtons uIElements = this.buttons;
        Actor actor = (LabelButton)uIElements.quitButton;
        ClickListener clickListener = new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                // A null quitCallback makes the quit button do nothing visible.
                if (QuitGameDialog.this.quitCallback != null) {
                    QuitGameDialog.this.quitCallback.run();
                }
                super.clicked(inputEvent, f2, f3);
            }
        };
        actor.addListener(clickListener);
        ((LabelButton)uIElements.resumeButton).addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                SoundPlayer.play("common/sound.button.click");
                // The resume callback is handed to dismiss instead of being run here, so it is
                // tied to the closing of the dialog.
                QuitGameDialog.this.dismiss(QuitGameDialog.this.resumeCallback);
                super.clicked(inputEvent, f2, f3);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/quit_game_dialog.xml");
    }

    public QuitGameDialog() {
        super(true);
    }

    @Override
    public final void initUI() {
        final QuitGameButtons uIElements = this.buttons;
        uIElements.quitButton = (LabelButton)this.findActor("quit");
        uIElements.resumeButton = (LabelButton)this.findActor("resume");
    }
}
