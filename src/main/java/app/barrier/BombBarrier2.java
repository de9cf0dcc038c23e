/*
 * Bomb-style barrier element. A hit counter decides whether it may fall, whether it counts as
 * fixed, and whether it hands out its spell. runEffects resets the counter and finishUpdate lowers
 * it, and both replay the explode animation on the sprite.
 */
package app.barrier;

import app.booster.BoardView;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.util.SoundPlayer;
import com.fenvabex.match3.core.enums.ElementType;
import game.element.VerticalBarrierActor;

public final class BombBarrier2 extends GameElement {
   /**
    * Read by canMoveDown, isFixed and getMagic. runEffects sets it to 0 and each finishUpdate
    * subtracts one, so runEffects followed by two finishUpdate calls leaves -2.
    */
   public int hitCount;

   @Override
   public final void runEffects() {
      super.runEffects();
      // The reset comes after the base effects run.
      this.hitCount = 0;
      ((VerticalBarrierActor)this.sprite).playExplode();
   }

   @Override
   public final void finishUpdate() {
      super.finishUpdate();
      --this.hitCount;
      ((VerticalBarrierActor)this.sprite).playExplode();
   }

   @Override
   public final float getDelay() {
      // An active barrier waits 1.0 and an inactive one 0.2.
      return this.active ? 1.0F : 0.2F;
   }

   @Override
   public final void initRenderer() {
      // runEffects and finishUpdate cast the sprite to VerticalBarrierActor, so initRenderer must
      // have run before either is called.
      this.sprite = new VerticalBarrierActor(this);
   }

   @Override
   public final boolean canMoveDown() {
      return this.hitCount <= 1;
   }

   @Override
   public final void onUpdate() {
      SoundPlayer.play("game/sound.bomb.barrier.crush");
   }

   @Override
   public final boolean isFixed() {
      return this.hitCount == 1;
   }

   @Override
   public final boolean canTarget(GameElement element) {
      return true;
   }

   @Override
   public final GameElement copy() {
      BombBarrier2 clone = new BombBarrier2(this.posX, this.posY, this.type);
      clone.attach(this.board2);
      // The counter is copied so the clone follows the same fall, fixed and magic rules.
      clone.hitCount = this.hitCount;
      copyEffects(this, clone);
      return clone;
   }

   @Override
   public final MagicSpell getMagic() {
      // A count of exactly 1, or a forced or booster explosion, releases the base spell. For
      // example, hitCount 0 with neither flag set returns null.
      return this.hitCount == 1 || this.explodeContext.forceExplode || this.explodeContext.boosterExplode ? super.getMagic() : null;
   }

   public BombBarrier2(int posX, int posY, ElementType type, BoardView view) {
      super(posX, posY, type, view);
   }

   public BombBarrier2(int posX, int posY, ElementType type) {
      super(posX, posY, type);
   }
}
