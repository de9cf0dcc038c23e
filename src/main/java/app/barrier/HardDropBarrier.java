/*
 * Barrier that any element can target. When its update ends, it plays an explode effect at its
 * grid cell, converted to stage coordinates by the board. Its frozen, breakable and static checks
 * come from Barrier's overlay rule.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.internal.drive.EffectHelper;

public final class HardDropBarrier extends Barrier {
    @Override
    public final void onUpdateEnd() {
        final Vector2 pos = this.board2.gridToStage(this.posX, this.posY);
        EffectHelper.playEffect("game/eleHardDropableBarrier", "explode", pos.x, pos.y, this.board2.getStage());
    }

    @Override
    public final boolean canTarget(final GameElement t) {
        return true;
    }

    @Override
    public final GameElement copy() {
        // Built with the board directly, then effects are carried over.
        final HardDropBarrier copy = new HardDropBarrier(this.posX, this.posY, this.type, this.board2);
        GameElement.copyEffects(this, copy);
        return copy;
    }

    public HardDropBarrier(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
