/*
 * Producer element that releases four flying helpers after a run of hits. remaining counts the
 * hits left: each finishUpdate lowers it by one and switches the actor to a create/idle animation
 * pair for the new value, and when the count reaches 0 it calls spawnHelpers. runEffects sets the
 * count to 0 and spawns at once. spawnHelpers picks one random basic type and builds four holder
 * groups that pair a helper spine with a help magic of that type. It records each group in
 * context.helperHolders and adds it to the stage.
 */
package app.barrier;

import app.board2.ElementHolderGroup;
import app.board2.GameElement;
import app.booster.BoardView;
import app.core.GameContext;
import app.magic.HelperMagic;
import app.board.element.MagicFactory;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import game.element.HelperProducerActor;

public final class HelperSpawner extends GameElement {
    /**
     * Hits still needed before spawning; canMoveDown allows falling only at 1 or below.
     */
    public int remaining;

    public HelperSpawner(final int posX, final int posY, final ElementType type) {
        super(posX, posY, type);
    }

    public HelperSpawner(final int posX, final int posY, final ElementType type, final BoardView context) {
        super(posX, posY, type, context);
    }

    @Override
    public final void runEffects() {
        super.runEffects();
        this.remaining = 0;
        this.spawnHelpers();
    }

    @Override
    public final void finishUpdate() {
        // The hit sound plays even when remaining is already 0 and nothing else changes.
        SoundPlayer.play("game/sound.helper.producer.hit");
        // This guard keeps remaining from going below 0.
        if (this.remaining > 0) {
            --this.remaining;
            final HelperProducerActor actor = (HelperProducerActor) this.sprite;
            // Read back through the actor's piece after the decrement; e.g. 4 becomes 3 and
            // selects create1 followed by idle2, while 0 matches no branch.
            final int left = ((HelperSpawner) actor.piece).remaining;
            if (left == 3) {
                actor.sprite.setAnimation("create1", false);
                actor.sprite.addAnimation("idle2");
            } else if (left == 2) {
                actor.sprite.setAnimation("create2", false);
                actor.sprite.addAnimation("idle3");
            } else if (left == 1) {
                actor.sprite.setAnimation("create3", false);
                actor.sprite.addAnimation("idle4");
            }
            // Spawning happens on the hit that takes the count from 1 to 0, not on later hits.
            if (this.remaining == 0) {
                this.spawnHelpers();
            }
        }
    }

    @Override
    public final void initRenderer() {
        this.sprite = new HelperProducerActor(this);
    }

    @Override
    public final boolean canTarget(final GameElement element) {
        return true;
    }

    @Override
    public final boolean canMoveDown() {
        return this.remaining <= 1;
    }

    public final void spawnHelpers() {
        final Array<ElementType> commonType = new Array<ElementType>();
        commonType.add(ElementType.eleA);
        commonType.add(ElementType.eleB);
        commonType.add(ElementType.eleC);
        commonType.add(ElementType.eleD);
        commonType.add(ElementType.eleE);
        commonType.add(ElementType.eleF);
        // One type is chosen per call, so all four helpers share the same skin and magic element
        // type.
        final ElementType type = commonType.random();
        for (int i = 0; i < 4; ++i) {
            final BoardView context = this.board2;
            final float x = (float) this.posX;
            final float y = (float) this.posY;
            // The cell is scaled by 76 in the grid layer's local space and then converted to stage
            // coordinates; e.g. cell (2,3) gives local (152, 228).
            final Vector2 gridPos = board2.gridLayer.localToStageCoordinates(new Vector2(x * 76.0f, y * 76.0f));
            final SpineActor helper_actor = GameContext.getInstance().spines.create("game/eleHelper", 1.0f);
            helper_actor.setSkin(type.code);
            helper_actor.setAnimation("fly", true, null);
            final HelperMagic helper_magic = (HelperMagic) MagicFactory.createMagic(MagicType.help);
            helper_magic.elementType = type;
            final Actor actor = new ElementHolderGroup(helper_actor, helper_magic);
            // Offset by 38, half of 76, from that stage point.
            actor.setPosition(gridPos.x + 38.0f, gridPos.y + 38.0f);
            // Each group is both recorded in context.helperHolders and added to the stage.
            this.context.helperHolders.add((ElementHolderGroup) actor);
            this.board2.getStage().addActor(actor);
        }
    }

    @Override
    public final GameElement copy() {
        final HelperSpawner spawner = new HelperSpawner(this.posX, this.posY, this.type);
        spawner.remaining = 4;
        spawner.attach(this.board2);
        // The final remaining value comes from this element, so the copy resumes the same
        // countdown.
        spawner.remaining = this.remaining;
        GameElement.copyEffects(this, spawner);
        return spawner;
    }
}
