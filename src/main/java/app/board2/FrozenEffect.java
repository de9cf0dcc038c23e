/*
 * Breaks one layer of frost on its element each time trigger runs, choosing a sound and a particle
 * effect from the frozen type family and the layers left in counter. Afterwards counter drops by
 * one, or to zero on a forced or booster explosion. Once the element's delay has passed on the
 * board view, a counter of exactly zero detaches the frost.
 */
package app.board2;

import app.booster.BoardView;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.FrozenType;

public final class FrozenEffect implements Breakable {

    public GameElement element;
    public BoardView context;
    public int counter;
    public TextureRegion texture;
    public TextureRegion texture2;
    public TextureRegion texture3;
    public TextureRegion texture4;
    public TextureRegion texture5;
    public TextureRegion texture6;
    public FrozenType frozenType;

    @Override
    public void trigger() {
        // Plain frozen types play the frozen crush sound while counter is 3 to 6, and the ice
        // crush sound at 2 or any other value, including zero or negative. Every B type plays its
        // own sound, and any other type plays none.
        if (frozenType == FrozenType.frozen || frozenType == FrozenType.frozen2 || frozenType == FrozenType.frozen3 ||
                frozenType == FrozenType.frozen4 || frozenType == FrozenType.frozen5 || frozenType == FrozenType.frozen6) {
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
        } else if (frozenType == FrozenType.frozenB || frozenType == FrozenType.frozenB2 || frozenType == FrozenType.frozenB3 ||
                frozenType == FrozenType.frozenB4 || frozenType == FrozenType.frozenB5 || frozenType == FrozenType.frozenB6) {
            SoundPlayer.play("game/sound.frozenB.crush");
        }

        if (frozenType == FrozenType.frozen || frozenType == FrozenType.frozen2 || frozenType == FrozenType.frozen3 ||
                frozenType == FrozenType.frozen4 || frozenType == FrozenType.frozen5 || frozenType == FrozenType.frozen6) {
            // The effect name steps down with counter: 6 gives frozenExplode5, 3 gives
            // frozenExplode2, and 2 or any other value gives frozenExplode.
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
        } else if (frozenType == FrozenType.frozenB || frozenType == FrozenType.frozenB2 || frozenType == FrozenType.frozenB3 ||
                frozenType == FrozenType.frozenB4 || frozenType == FrozenType.frozenB5 || frozenType == FrozenType.frozenB6) {
            // The B family uses frozenBExplode variants; counter 2 or any value outside 3..6 gives
            // the base frozenBExplode.
            if (counter == 6) {
                element.playEffect("frozenBExplode3");
            } else if (counter == 5) {
                element.playEffect("frozenBExplode4");
            } else if (counter == 4) {
                element.playEffect("frozenBExplode3");
            } else if (counter == 3) {
                element.playEffect("frozenBExplode2");
            } else if (counter == 2) {
                element.playEffect("frozenBExplode");
            } else {
                element.playEffect("frozenBExplode");
            }
        }

        // Forced or booster explosions clear every layer at once; otherwise one layer goes, so
        // counter 3 needs three ordinary hits.
        if (element.explodeContext.forceExplode || element.explodeContext.boosterExplode) {
            counter = 0;
        } else {
            counter--;
        }
        context.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The check runs after the delay, so it sees counter as any later trigger has left
                // it; only a value of exactly zero detaches the frost.
                if (counter == 0) {
                    element.frost = null;
                }
            }
        })));
    }
}
