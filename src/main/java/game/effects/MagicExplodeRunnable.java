/*
 * Runs when a helper reaches its target. It plays the helper's explode animation and hit sound. If
 * the helper carries a magic type, it also spawns that magic's effect at the target cell's stage
 * position and shakes the board.
 */
package game.effects;

import app.board.element.MagicFactory;
import app.booster.BoardView;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.magic.HelperMagic;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

public final class MagicExplodeRunnable implements Runnable {
    /**
     * Holds the helper's magic, whose magic and element types drive the effect; element is the
     * crushed cell.
     */
    public final HelperMagic target;
    public final GameElement element;
    public final CrushAnimationHandler owner;
    public final SpineActor effect;

    public MagicExplodeRunnable(CrushAnimationHandler owner, SpineActor effect,
                         HelperMagic target, GameElement element) {
        this.owner = owner;
        this.effect = effect;
        this.target = target;
        this.element = element;
    }

    @Override
    public final void run() {
        NoopRunnable noop = new NoopRunnable();
        effect.playAnimation("explode", false, noop);
        SoundPlayer.play("game/sound.helper.hit");

        HelperMagic tg = target;
        if (tg.magicType != null) {
            CrushAnimationHandler handler = owner;
            MagicType mt = tg.magicType;
            ElementType et = tg.elementType;
            // Without an explicit element type, the type of the helper's tile is used.
            if (et == null) {
                et = tg.tile.getType();
            }

            GameElement ge = element;
            int gx = ge.posX;
            int gy = ge.posY;
            BoardView bv = handler.boardView;
            Vector2 uiPos = bv.gridToStage(gx, gy);

            // A fresh spell is created and prepared before spawnEffect is called on it.
            MagicSpell magic = MagicFactory.createMagic(mt);
            magic.prepare();
            magic.spawnEffect(uiPos, et, bv.getStage());
            bv.shakeContainer();
        }
    }
}
