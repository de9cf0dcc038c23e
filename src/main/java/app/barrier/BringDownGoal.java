/*
 * Goal piece for the bring-down pass condition. It is a Barrier, so its frozen, breakable and
 * static checks follow the overlay rule, and it moves with a CollectFlyAnimation. It cannot swap
 * horizontally and scores a flat 10000. It may fall only while its cell has an entry in the
 * context's preferenceStore, and its count is read from the top group's bring-down counter under
 * the same check.
 */
package app.barrier;

import app.board2.ElementFlyAnimation;
import app.board2.GameElement;
import app.booster.BoardView;
import app.core.GameContext;
import app.fly.CollectFlyAnimation;
import app.spine.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;
import game.element.GoalActor;

public final class BringDownGoal extends Barrier {

    @Override
    public final ElementFlyAnimation createPieceMoveAnimation() {
        return new CollectFlyAnimation();
    }

    @Override
    public final boolean canSwapHorizontal() {
        return false;
    }

    @Override
    public final void initRenderer() {
        this.sprite = new GoalActor(this);
    }

    @Override
    public final boolean isSpecial() {
        return true;
    }

    @Override
    public final String getCode() {
        return PassConditionType.bringDown.type;
    }

    @Override
    public final int getCountOf() {
        int amount = 0;
        // Outside a cell registered in preferenceStore the count stays 0; containsEntry is given
        // the row (posY) before the column (posX).
        if (this.context.preferenceStore.containsEntry(this.posY, this.posX)) {
            amount = this.board2.screen.topGroup.getCountFor(PassConditionType.bringDown.type);
        }
        return amount;
    }

    @Override
    public final int computeScore() {
        // A fixed score that ignores super.computeScore, unlike GoldGoal and MoveStep, which add
        // to it.
        return 10000;
    }

    @Override
    public final Actor createActor() {
        final SpineActor gamer_sa = GameContext.getInstance().spines.create("game/eleGoal", 1.0f);
        // The collect animation is started before the actor is handed back to the caller.
        gamer_sa.setAnimation("collect", false, null);
        return gamer_sa;
    }

    @Override
    public final boolean canMoveDown() {
        // Uses the same row-then-column lookup as getCountOf, so falling is allowed only on
        // registered cells.
        if (this.context.preferenceStore.containsEntry(this.posY, this.posX)) {
            return true;
        }
        return false;
    }

    @Override
    public final GameElement copy() {
        final BringDownGoal copy = new BringDownGoal(this.posX, this.posY, this.type, this.board2);
        GameElement.copyEffects(this, copy);
        return copy;
    }

    public BringDownGoal(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }

}
