/*
 * Grouped barrier that always reports type unionBarrier and draws one of two four-texture sets. On
 * runEffects and finishUpdate, an active, unfinished element joins the context's unionGroups
 * unless a member with the same groupId is already queued, so each group is queued through one
 * representative. hitCount is reset and decremented the same way, and together with finished it
 * decides whether the element may fall. onUpdateEnd picks the effect that matches the texture
 * family.
 */
package app.barrier;

import app.booster.BoardView;
import app.board2.GameElement;
import com.fenvabex.match3.core.enums.ElementType;
import app.core.GameContext;
import game.element.ThreeStateTextureActor;

import java.util.Iterator;

public final class UnionBarrier extends GameElement {
   /**
    * Every element added to unionGroups needs a non-null groupId, since later scans call equals on
    * the queued member's id.
    */
   public String groupId;
   /**
    * Carried over to clones.
    */
   public String groupTag;
   public int hitCount;
   /**
    * Once true, the element no longer queues and may always fall.
    */
   public boolean finished;

   public UnionBarrier(int posX, int posY, ElementType type, BoardView view) {
      super(posX, posY, type, view);
   }

   public UnionBarrier(int posX, int posY, ElementType type) {
      super(posX, posY, type);
   }

   @Override
   public final ElementType getType() {
      return ElementType.unionBarrier;
   }

   @Override
   public final void initRenderer() {
      ThreeStateTextureActor actor = new ThreeStateTextureActor(this);
      actor.elementState = this;
      // Only the four unionBarrier types select the first set. Every other type gets the
      // unionBarrierB textures.
      if (this.type != ElementType.unionBarrier && this.type != ElementType.unionBarrier2 && this.type != ElementType.unionBarrier3 && this.type != ElementType.unionBarrier4) {
         actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrierB.imageName);
         actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrierB2.imageName);
         actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrierB3.imageName);
         actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrierB4.imageName);
      } else {
         actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrier.imageName);
         actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrier2.imageName);
         actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrier3.imageName);
         actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.unionBarrier4.imageName);
      }

      this.sprite = actor;
   }

   @Override
   public final void runEffects() {
      // Reset before super.runEffects. The queueing below only runs for an active element.
      this.hitCount = 0;
      super.runEffects();
      // Skipped if the element is already queued or finished. For example, if two active members
      // of group "g" both call runEffects, the first is added and the second finds it by groupId
      // and returns.
      if (this.active && !this.context.unionGroups.contains(this) && !this.finished) {
         Iterator iterator = this.context.unionGroups.iterator();

         // only one barrier per group is queued
         while(iterator.hasNext()) {
            UnionBarrier other = (UnionBarrier)iterator.next();
            if (other.groupId.equals(this.groupId)) {
               return;
            }
         }

         this.context.unionGroups.add(this);
      }

   }

   @Override
   public final void finishUpdate() {
      // Lowered first, then the same queueing as in runEffects runs.
      --this.hitCount;
      super.finishUpdate();
      if (this.active && !this.context.unionGroups.contains(this) && !this.finished) {
         Iterator iterator = this.context.unionGroups.iterator();

         while(iterator.hasNext()) {
            UnionBarrier other = (UnionBarrier)iterator.next();
            if (other.groupId.equals(this.groupId)) {
               return;
            }
         }

         this.context.unionGroups.add(this);
      }

   }

   @Override
   public final boolean canMoveDown() {
      // finished overrides the counter, so a finished element may fall even with hitCount 2.
      return this.hitCount <= 1 || this.finished;
   }

   @Override
   public final void onUpdateEnd() {
      // Uses the same family test as initRenderer, so the effect matches the textures shown.
      if (this.type != ElementType.unionBarrier && this.type != ElementType.unionBarrier2 && this.type != ElementType.unionBarrier3 && this.type != ElementType.unionBarrier4) {
         this.playEffect("unionBarrierBExplode");
      } else {
         this.playEffect("unionBarrierExplode");
      }

   }

   @Override
   public final boolean canTarget(GameElement element) {
      return true;
   }

   @Override
   public final GameElement copy() {
      UnionBarrier clone = new UnionBarrier(this.posX, this.posY, this.type);
      clone.attach(this.board2);
      clone.groupId = this.groupId;
      clone.groupTag = this.groupTag;
      // Group identity, counter and finished flag are all copied, so the clone queues and falls
      // exactly like the original.
      clone.hitCount = this.hitCount;
      clone.finished = this.finished;
      copyEffects(this, clone);
      return clone;
   }
}
