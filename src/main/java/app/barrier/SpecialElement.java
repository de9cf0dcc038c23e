/*
 * A chainable element whose runEffects activates its optional spell. Its finishUpdate registers
 * the chain's master once in the level's specialElements list; the master is chained if that is
 * set, otherwise this element. triggerAll simply runs finishUpdate. It renders with a BigBombActor
 * kept both as sprite and as specialView, combines with any element, and its copy shares the chain
 * list and master with the original.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import game.element.BigBombActor;
import com.fenvabex.match3.core.enums.ElementType;

public final class SpecialElement extends ChainBase {
    public int bonus;

    public SpecialElement(int col, int row, ElementType type) {
        super(col, row, type);
    }

    public SpecialElement(int col, int row, ElementType type, BoardView board) {
        super(col, row, type, board);
    }

    @Override
    public final void runEffects() {
        super.runEffects();
        if (magicSpell != null) {
            magicSpell.activate(getStage());
        }
    }

    @Override
    public final void finishUpdate() {
        super.finishUpdate();
        // The cast requires chained to be a SpecialElement whenever it is set, so every member of
        // a chain registers the same master.
        GameElement chain = chained != null ? chained : this;
        SpecialElement master = (SpecialElement) chain;
        // The contains check keeps one entry per master, however many chain members finish their
        // update.
        if (!context.specialElements.contains(master)) {
            context.specialElements.add(master);
        }
    }

    public BigBombActor specialView;

    @Override
    public final void initRenderer() {
        BigBombActor k = new BigBombActor(this);
        k.bigBombState = this;
        specialView = k;
        sprite = k;
    }

    @Override
    public final boolean canCombine(GameElement e) {
        return true;
    }

    @Override
    public final void triggerAll() {
        finishUpdate();
    }

    @Override
    public final GameElement copy() {
        SpecialElement copy = new SpecialElement(posX, posY, type);
        copy.attach(this.board2);
        copy.ready = this.ready;
        copy.chained = this.chained;
        copy.bonus = this.bonus;
        // Only the reference is assigned, so the copy and the original point to the same chain
        // list object.
        copy.chainList = this.chainList;
        copyEffects(this, copy);

        return copy;
    }
}
