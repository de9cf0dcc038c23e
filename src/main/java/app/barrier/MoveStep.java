/*
 * Element drawn by a BossActor that gains steps each time it is hit and shows its total as a
 * floating "+N" label at its cell. finishUpdate adds 1, or 2 when a strong related magic is
 * present, to itself and to every linked MoveStep. It then clears the related magics and shows the
 * label, while triggerAll always adds 2. onInit builds the "x,y" key that TakeHomeTarget removes
 * from its list when this element is near it.
 */
package app.barrier;

import androidx.appcompat.widget.ScreenConfig;
import app.anim.AppUtils;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.booster.BoardView;
import app.magic.HelperMagic;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import game.element.BossActor;

import java.util.ArrayList;
import java.util.List;

public final class MoveStep extends GameElement {
    public String key;
    /**
     * Accumulated step count; linked elements receive the same increments.
     */
    public int steps;
    public GridPoint2 cell;
    /**
     * Other MoveSteps that share each increment; null or empty means none.
     */
    public List<MoveStep> linked;
    public MoveStep parent;

    @Override
    public final void finishUpdate() {
        super.finishUpdate();
        int stepsDelta = 1;
        // Example: one related cross magic makes the delta 2, while related magics of other kinds
        // leave it at 1.
        if (this.explodeContext.relatedMagics.size() > 0) {
            for (final MagicSpell ms : (ArrayList<MagicSpell>) this.explodeContext.relatedMagics) {
                final MagicType type = ms.getMagicType();
                // A help magic counts only when its own magicType is set.
                if (type == MagicType.cross || type == MagicType.bigCross || type == MagicType.bigGrid || type == MagicType.clear || (type == MagicType.help && ((HelperMagic) ms).magicType != null)) {
                    stepsDelta = 2;
                    break;
                }
            }
        }
        this.steps += stepsDelta;
        if (this.linked != null && this.linked.size() > 0) {
            for (final MoveStep link : this.linked) {
                link.steps += stepsDelta;
            }
        }
        // Clearing keeps the same magics from raising the delta of the next hit.
        this.explodeContext.relatedMagics.clear();
        this.showMoveStep();
    }

    @Override
    public final void initRenderer() {
        this.sprite = new BossActor(this);
    }

    @Override
    public final boolean canTarget(final GameElement element) {
        return !(element instanceof LayerBarrier);
    }

    @Override
    public final boolean canMoveDown() {
        return false;
    }

    @Override
    public final boolean canSwapHorizontal() {
        return false;
    }

    @Override
    public final void onUpdateEnd() {
        final BossActor actor = (BossActor) this.sprite;
        actor.sprite.setAnimation("hurt", false);
        actor.sprite.addAnimation("idle");
    }

    public final void showMoveStep() {
        final Group group = (Group) ScreenConfig.templateGroup("moveStepGroup");
        final Label label = group.findActor("numLabel");
        // Shows the running total in steps, not this hit's delta.
        label.setText("+" + this.steps);
        final Vector2 pos = this.board2.gridToStage(this.posX, this.posY);
        // Alignment 1 is libGDX's centre alignment, so the group is centred on the cell point.
        group.setPosition(pos.x, pos.y, 1);
        this.board2.getStage().addActor(group);
        AppUtils.addActionByName(group, "action_screen_game/GameMoveStepShow");
    }

    @Override
    public final int computeScore() {
        return super.computeScore() + 10000;
    }

    @Override
    public final void onInit() {
        // toFront raises the actor above its siblings in draw order.
        this.updateName();
        this.toFront();
        // Key format is "x,y"; e.g. cell (2,5) gives "2,5".
        this.key = this.posX + "," + this.posY;
    }

    @Override
    public final GameElement copy() {
        final MoveStep copy = new MoveStep(this.posX, this.posY, this.type);
        copy.attach(this.board2);
        copy.steps = this.steps;
        copy.key = this.key;
        copy.cell = this.cell;
        copy.linked = this.linked;
        GameElement.copyEffects(this, copy);
        return copy;
    }

    @Override
    public final void triggerAll() {
        // Skips this class's finishUpdate, so related magics are not examined and the delta is
        // fixed at 2.
        super.finishUpdate();
        this.steps += 2;
        if (this.linked != null && this.linked.size() > 0) {
            for (final MoveStep link : this.linked) {
                link.steps += 2;
            }
        }
        this.explodeContext.relatedMagics.clear();
        this.showMoveStep();
    }

    @Override
    public final boolean canCombine(final GameElement source) {
        // A source flagged in its explode context cannot combine with this element; otherwise the
        // parent rule applies.
        if (source.explodeContext.cannotNearbySelectChickElement) {
            return false;
        }
        return super.canCombine(source);
    }

    public MoveStep(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public MoveStep(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }
}
