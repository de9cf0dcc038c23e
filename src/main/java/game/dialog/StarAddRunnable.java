/*
 * Plays a star sound and adds a "starLight" particle effect at the centre of the given star image.
 * The effect goes into the success dialog's effect layer.
 */
package game.dialog;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.GameContext;

public final class StarAddRunnable
implements Runnable {
    public final Image sourceImage;
    public final SuccessDialog screen;

    public StarAddRunnable(SuccessDialog successDialog, Image image) {
        this.screen = successDialog;
        this.sourceImage = image;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.get.star1");
        Actor actor = GameContext.getInstance().particles.createEffect("starLight", 1.0f);
        // The image's centre is given in its parent's coordinates, so the effect lines up only if
        // the effect layer uses the same coordinate frame.
        actor.setPosition(this.sourceImage.getX(1), this.sourceImage.getY(1));
        this.screen.ui.effectLayer.addActor(actor);
    }
}
