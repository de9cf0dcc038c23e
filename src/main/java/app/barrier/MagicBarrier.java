/*
 * Barrier built with a same-type spell from MagicFactory and drawn by a SameActor whose animation
 * tracks its state. An active finish fires the spell, plays explode and shakes the board. An
 * inactive finish registers the element once in the context's magic list and switches to the
 * create2/idle2 animations. That registration makes the inherited isBlank return false.
 */
package app.barrier;

import app.booster.BoardView;
import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.MagicSpell;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import game.element.SameActor;

public final class MagicBarrier extends LinkedBarrierBase {
   @Override
   public final void runEffects() {
      super.runEffects();
      // Requires magicSpell to be non-null, as the constructor sets it. finishUpdate checks for
      // null instead.
      this.magicSpell.activate(this.getStage());
      SameActor actor = (SameActor)this.sprite;
      actor.sprite.setAnimation("explode", false);
      this.board2.shakeContainer();
   }

   @Override
   public final void finishUpdate() {
      super.finishUpdate();
      if (this.active) {
         MagicSpell spell = this.magicSpell;
         if (spell != null) {
            spell.activate(this.getStage());
            SameActor actor = (SameActor)this.sprite;
            actor.sprite.setAnimation("explode", false);
            this.board2.shakeContainer();
         }
      } else if (!this.context.magicElements.contains(this)) {
         this.context.magicElements.add(this);
         SameActor actor = (SameActor)this.sprite;
         actor.sprite.setAnimation("create2", false);
         actor.sprite.addAnimation("idle2");
      }

   }

   @Override
   public final void onHit() {
      SameActor actor = (SameActor)this.sprite;
      actor.sprite.setAnimation("create", false);
      // A hit plays create and then idle. The registered state uses create2 and idle2 instead.
      actor.sprite.addAnimation("idle");
   }

   @Override
   public final float getDelay() {
      return this.active ? 0.6F : 0.2F;
   }

   @Override
   public final void initRenderer() {
      this.sprite = new SameActor(this);
   }

   @Override
   public final boolean canSwapHorizontal() {
      return false;
   }

   @Override
   public final boolean canMoveDown() {
      // Falls only with no spell or a clear-type spell, so the same-type spell from the
      // constructor keeps it in place unless it is replaced.
      return this.magicSpell == null || this.magicSpell.getMagicType() == MagicType.clear;
   }

   @Override
   public final GameElement copy() {
      // Going through the full constructor gives the clone a fresh same-type spell before
      // copyEffects transfers the effects.
      MagicBarrier clone = new MagicBarrier(this.posX, this.posY, this.type, this.board2);
      copyEffects(this, clone);
      return clone;
   }

   public MagicBarrier(int posX, int posY, ElementType type, BoardView view) {
      super(posX, posY, type, view);
      this.setMagic(MagicFactory.createMagic(MagicType.same));
   }
}
