/*
 * Breaks one layer of a covering on its element each time trigger runs. It plays a sound and an
 * effect, then lowers counter by one, or sets it to zero on a forced or booster explosion. After
 * 0.1 seconds on the board view, a counter of exactly zero detaches the covering from the element.
 */
package app.board2;

import app.booster.BoardView;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.entity.ExplodeContext;

public final class CoveringEffect implements Breakable {

    public GameElement element;
    public BoardView context;
    public int counter;

    public TextureRegion texture;
    public TextureRegion texture2;

    @Override
    public final void trigger() {
        SoundPlayer.play("game/sound.frozen.crush");

        ExplodeContext state = element.explodeContext;
        element.playEffect("coveringExplode");

        if (state.forceExplode || state.boosterExplode) {
            counter = 0;
        } else {
            counter--;
        }
        context.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (counter == 0) {
                    element.covering = null;
                }
            }
        })));
    }
}
