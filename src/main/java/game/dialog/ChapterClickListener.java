/*
 * Click listener bound to one index of a DailyChallengeDialog; a click plays the button sound and
 * passes that index to the dialog's static startLevel.
 */
package game.dialog;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ChapterClickListener extends ClickListener {
    public final int index;
    public final DailyChallengeDialog dialog;

    public ChapterClickListener(DailyChallengeDialog dailyChallengeDialog, int i) {
        this.dialog = dailyChallengeDialog;
        this.index = i;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        DailyChallengeDialog.startLevel(this.dialog, this.index);
    }
}
