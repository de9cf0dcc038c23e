/*
 * Collectable gold for the find-golds pass condition. Any element may target it, it plays an
 * ice-explode effect when its update ends, and it scores 1000 more than the base score.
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

public final class GoldGoal extends GameElement {
    @Override
    public final ElementFlyAnimation createPieceMoveAnimation() {
        return new CollectFlyAnimation();
    }

    @Override
    public final boolean canTarget(final GameElement element) {
        return true;
    }

    @Override
    public final String getCode() {
        return PassConditionType.findGolds.type;
    }

    @Override
    public final void onUpdateEnd() {
        this.playEffect("iceExplode");
    }

    @Override
    public final Actor createActor() {
        // Actor shown on collection: a spine with the collect animation already started.
        final SpineActor actor = GameContext.getInstance().spines.create("game/eleGold", 1.0f);
        actor.setAnimation("collect", false, null);
        return actor;
    }

    @Override
    public final int computeScore() {
        return super.computeScore() + 1000;
    }

    @Override
    public final GameElement copy() {
        // The copy is built with the board directly, so no separate attach call is needed.
        final GoldGoal copy = new GoldGoal(this.posX, this.posY, this.type, this.board2);
        GameElement.copyEffects(this, copy);
        return copy;
    }

    public GoldGoal(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
