package game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.core.GameContext;
import app.util.SoundPlayer;

public final class StarEffect2Runnable implements Runnable {
    public final SuccessDialog parent;
    public final Image image;

    public StarEffect2Runnable(SuccessDialog parent, Image image) {
        this.parent = parent;
        this.image = image;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.get.star2");
        // Spawns a "starLight" effect centred on the star image. It is added last to the
        // dialog's effect layer, so it draws after the layer's other children.
        Actor item = GameContext.getInstance().particles.createEffect("starLight", 1);
        item.setPosition(image.getX(Align.center), image.getY(Align.center));
        parent.ui.effectLayer.addActor(item);
    }
}
