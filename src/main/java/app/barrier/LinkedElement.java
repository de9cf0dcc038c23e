/*
 * Chained bomb element that cannot swap or fall and accepts every combination. Finishing an update
 * queues the chain head into context.pendingCreates once; the head is the chained element, or this
 * one when unchained. Running effects performs the parent finishUpdate and then activates the
 * magic spell if one is set, and triggerAll just runs finishUpdate.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import com.fenvabex.match3.core.enums.ElementType;
import game.element.ClearBombActor;

public final class LinkedElement extends ChainBase {
    public ClearBombActor view;
    public int chainCount;

    @Override
    public final void runEffects() {
        // Calls the parent finishUpdate rather than this class's, so nothing is queued in
        // pendingCreates on this path.
        super.finishUpdate();
        if (this.magicSpell != null) {
            this.magicSpell.activate(this.getStage());
        }
    }

    @Override
    public final void finishUpdate() {
        super.finishUpdate();
        // Falls back to this element when there is no chain; chained is cast to LinkedElement, so
        // it must hold one.
        final LinkedElement link = (LinkedElement) ((this.chained == null) ? this : ((LinkedElement) this.chained));
        // The contains check keeps the same head from being queued twice when several members
        // finish.
        if (!this.context.pendingCreates.contains(link)) {
            this.context.pendingCreates.add(link);
        }
    }

    @Override
    public final void initRenderer() {
        final ClearBombActor actor = new ClearBombActor(this);
        actor.clearBombState = this;
        this.view = actor;
        this.sprite = actor;
    }

    @Override
    public final boolean canSwapHorizontal() {
        return false;
    }

    @Override
    public final boolean canMoveDown() {
        return false;
    }

    @Override
    public final boolean canCombine(final GameElement source) {
        return true;
    }

    @Override
    public final GameElement copy() {
        final LinkedElement copy = new LinkedElement(this.posX, this.posY, this.type);
        copy.attach(this.board2);
        // The copy shares the chained reference and the chainList object with this element.
        copy.ready = this.ready;
        copy.chained = this.chained;
        copy.chainCount = this.chainCount;
        copy.chainList = this.chainList;
        GameElement.copyEffects(this, copy);
        return copy;
    }

    @Override
    public final void triggerAll() {
        this.finishUpdate();
    }

    public LinkedElement(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public LinkedElement(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
