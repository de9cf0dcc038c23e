package game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.core.GameContext;
import app.util.SoundPlayer;

public final class StarEffect3Runnable implements Runnable {
    public final SuccessDialog parent;
    public final Image image;

    public StarEffect3Runnable(SuccessDialog parent, Image image) {
        this.parent = parent;
        this.image = image;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.get.star3");
        // Same effect as the second star, with the third-star sound. It is centred on the image
        // and added last to the effect layer.
        Actor item = GameContext.getInstance().particles.createEffect("starLight", 1);
        item.setPosition(image.getX(Align.center), image.getY(Align.center));
        parent.ui.effectLayer.addActor(item);
    }
}
