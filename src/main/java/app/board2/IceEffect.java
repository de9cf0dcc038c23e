/*
 * Breaks one layer of ice on its element each time trigger runs, picking sound and effect from
 * counter in the same way as plain frost. Only a booster explosion sets counter to zero; a forced
 * explosion removes a single layer like an ordinary hit. After the element's delay, a counter of
 * exactly zero clears the element's ice.
 */
package app.board2;

import app.booster.BoardView;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class IceEffect implements Breakable {

    public GameElement element;
    public BoardView context;
    public int counter;
    public TextureRegion texture;
    public TextureRegion texture2;
    public TextureRegion texture3;
    public TextureRegion texture4;
    public TextureRegion texture5;
    public TextureRegion texture6;

    @Override
    public void trigger() {
        // Counter 3 to 6 plays the frozen crush sound; 2, 1 or any other value plays the ice crush
        // sound.
        if (counter == 6) {
            SoundPlayer.play("game/sound.frozen.crush");
        } else if (counter == 5) {
            SoundPlayer.play("game/sound.frozen.crush");
        } else if (counter == 4) {
            SoundPlayer.play("game/sound.frozen.crush");
        } else if (counter == 3) {
            SoundPlayer.play("game/sound.frozen.crush");
        } else if (counter == 2) {
            SoundPlayer.play("game/sound.ice.crush");
        } else {
            SoundPlayer.play("game/sound.ice.crush");
        }

        // Effects step from frozenExplode5 at 6 down to frozenExplode at 2 or any other value.
        if (counter == 6) {
            element.playEffect("frozenExplode5");
        } else if (counter == 5) {
            element.playEffect("frozenExplode4");
        } else if (counter == 4) {
            element.playEffect("frozenExplode3");
        } else if (counter == 3) {
            element.playEffect("frozenExplode2");
        } else if (counter == 2) {
            element.playEffect("frozenExplode");
        } else {
            element.playEffect("frozenExplode");
        }

        // A booster explosion clears every layer at once; any other hit removes one, so counter 2
        // needs two hits.
        if (element.explodeContext.boosterExplode) {
            counter = 0;
        } else {
            counter--;
        }
        context.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Checked after the delay, so later triggers are already counted; only exactly
                // zero clears the ice.
                if (counter == 0) {
                    element.ice = null;
                }
            }
        })));
    }
}
