/*
 * Destination for the take-home pass condition that keeps a list of MoveStep keys still to
 * collect. onInit loads that list from the drop graph's target map by grid cell, and runEffects
 * removes the key of each nearby MoveStep. addCount adds the explode count, capped at the names
 * left, to the top group's goal progress, and trigger runs the parent trigger once per explode. It
 * cannot move, combine or swap, and its collect effect plays just below its cell.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import app.core.GameContext;
import app.util.ActorLayout;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.google.android.gms.internal.drive.EffectHelper;
import game.element.DestinationActor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TakeHomeTarget extends GameElement {
    /**
     * Entries are MoveStep keys in "x,y" form; copies share this same list object.
     */
    public List<String> collectNames;

    @Override
    public final void runEffects() {
        super.runEffects();
        // Without related elements nothing is removed.
        if (this.explodeContext.nearbyRelatedElements != null) {
            for (final GameElement element : (ArrayList<GameElement>) this.explodeContext.nearbyRelatedElements) {
                // Only MoveStep neighbours carry keys; all others are skipped.
                if (!(element instanceof MoveStep)) {
                    continue;
                }
                final String key = ((MoveStep) element).key;
                // Removing a key that is not present leaves the list unchanged.
                this.collectNames.remove(key);
            }
        }
    }

    @Override
    public final boolean isMovable() {
        return false;
    }

    @Override
    public final boolean canCombine(final GameElement source) {
        return false;
    }

    @Override
    public final boolean canSwapHorizontal() {
        return false;
    }

    @Override
    public final boolean isSpecial() {
        return true;
    }

    @Override
    public final void initRenderer() {
        this.sprite = new DestinationActor(this);
    }

    @Override
    public final String getCode() {
        return PassConditionType.takeHome.type;
    }

    @Override
    public final void onUpdateEnd() {
        final Vector2 pos = this.board2.gridToStage(this.posX, this.posY);
        // The effect is drawn 38 below the cell's stage point.
        EffectHelper.playEffect("game/eleDestination", "collect", pos.x, pos.y - 38.0f, this.board2.getStage());
    }

    @Override
    public final int getCountOf() {
        return this.board2.screen.topGroup.getCountFor(PassConditionType.takeHome.type);
    }

    @Override
    public final void addCount() {
        // no more can be collected than there are names left
        if (this.explodeContext.explodeTimes > this.collectNames.size()) {
            this.explodeContext.explodeTimes = this.collectNames.size();
        }
        this.board2.screen.topGroup.goalState.progress += this.explodeContext.explodeTimes;
    }

    @Override
    public final Actor createActor() {
        // The actor is the core/blank image, with its origin centred.
        final Actor actor = GameContext.getInstance().assets.createImage("core/blank");
        actor.setSize(actor.getWidth(), actor.getHeight());
        ActorLayout.centerOrigin(actor);
        return actor;
    }

    @Override
    public final void trigger() {
        System.out.println("collect  -explodeContext.explodeTimes=" + this.explodeContext.explodeTimes + "," + this);
        // Zero or negative explodeTimes runs no trigger at all.
        if (this.explodeContext.explodeTimes > 0) {
            for (int i = 0; i < this.explodeContext.explodeTimes; ++i) {
                super.trigger();
            }
        }
    }

    @Override
    public final GameElement copy() {
        final TakeHomeTarget copy = new TakeHomeTarget(this.posX, this.posY, this.type);
        copy.attach(this.board2);
        copy.collectNames = this.collectNames;
        GameElement.copyEffects(this, copy);
        return copy;
    }

    @Override
    public final void onInit() {
        this.updateName();
        // The lookup uses a GridPoint2 key, which compares by x and y; a cell with no entry leaves
        // collectNames null.
        this.collectNames = (List<String>) ((Map) this.context.dropGraphBuilder.target).get(new GridPoint2(this.posX, this.posY));
    }

    public TakeHomeTarget(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public TakeHomeTarget(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
