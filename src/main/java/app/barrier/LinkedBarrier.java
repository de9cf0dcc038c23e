/*
 * Board element that can never be swapped or moved down, drawn by a TenStateTextureActor with one
 * of two ten-texture sets. runEffects, finishUpdate and triggerAll only mark the element dirty.
 * onPostUpdate later consumes that mark: it plays the crush sound and the break effect, then
 * queues a DeferredAction on the element.
 */
package app.barrier;

import app.booster.BoardView;
import app.board2.GameElement;
import app.booster.DeferredAction;
import app.util.SoundPlayer;
import com.fenvabex.match3.core.enums.ElementType;
import app.core.GameContext;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.element.TenStateTextureActor;

public final class LinkedBarrier extends GameElement {
   /**
    * Carried over to clones by copy.
    */
   public String skinName;
   public int layer;
   /**
    * Set by runEffects, finishUpdate and triggerAll, and cleared by onPostUpdate. Several marks
    * between two post-updates therefore produce a single crush sequence.
    */
   public boolean dirty;

   @Override
   public final void runEffects() {
      // Only marks the element, so the visible reaction waits for onPostUpdate.
      this.dirty = true;
   }

   @Override
   public final void finishUpdate() {
      this.dirty = true;
   }

   @Override
   public final void initRenderer() {
      TenStateTextureActor actor = new TenStateTextureActor(this);
      // The actor reads its displayed state back from this element.
      actor.tenStateState = this;
      // Only the ten linkedBarrierA types select the A textures. Every other type, including one
      // from neither family, falls through to the B set.
      if (this.type != ElementType.linkedBarrierA1 && this.type != ElementType.linkedBarrierA2 && this.type != ElementType.linkedBarrierA3 && this.type != ElementType.linkedBarrierA4 && this.type != ElementType.linkedBarrierA5 && this.type != ElementType.linkedBarrierA6 && this.type != ElementType.linkedBarrierA7 && this.type != ElementType.linkedBarrierA8 && this.type != ElementType.linkedBarrierA9 && this.type != ElementType.linkedBarrierA10) {
         // The ten textures fill default and states two through ten in order, taken from the
         // imageName of types 1 through 10 of the family.
         actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB1.imageName);
         actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB2.imageName);
         actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB3.imageName);
         actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB4.imageName);
         actor.stateFiveTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB5.imageName);
         actor.stateSixTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB6.imageName);
         actor.stateSevenTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB7.imageName);
         actor.stateEightTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB8.imageName);
         actor.stateNineTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB9.imageName);
         actor.stateTenTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierB10.imageName);
      } else {
         actor.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA1.imageName);
         actor.stateTwoTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA2.imageName);
         actor.stateThreeTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA3.imageName);
         actor.stateFourTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA4.imageName);
         actor.stateFiveTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA5.imageName);
         actor.stateSixTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA6.imageName);
         actor.stateSevenTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA7.imageName);
         actor.stateEightTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA8.imageName);
         actor.stateNineTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA9.imageName);
         actor.stateTenTexture = GameContext.getInstance().assets.getTexture(ElementType.linkedBarrierA10.imageName);
      }

      this.sprite = actor;
   }

   @Override
   public final boolean canSwapHorizontal() {
      // This, canSwapVertical and canMoveDown all return false, so the element stays in its cell.
      return false;
   }

   @Override
   public final boolean canSwapVertical() {
      return false;
   }

   @Override
   public final boolean canMoveDown() {
      return false;
   }

   @Override
   public final void onUpdateEnd() {
      // Uses the same effect name that UnionBarrier plays for its A family.
      this.playEffect("unionBarrierExplode");
   }

   @Override
   public final void onUpdate() {
      SoundPlayer.play("game/sound.barrier.crush2");
   }

   @Override
   public final void onPostUpdate() {
      // Once the round's explosions are over, a barrier hit in it plays its crush and sheds one
      // layer.
      if (this.dirty) {
         // Clearing the flag first makes the sequence run once per batch of marks.
         this.dirty = false;
         this.onUpdate();
         this.onUpdateEnd();
         // The DeferredAction is wrapped in a scene2d run action. It executes when the actor next
         // acts, not inline with the sound and effect.
         this.addAction(Actions.run(new DeferredAction(4, this)));
      }
   }

   @Override
   public final boolean canTarget(GameElement element) {
      // Any element may target this one.
      return true;
   }

   @Override
   public final GameElement copy() {
      LinkedBarrier clone = new LinkedBarrier(this.posX, this.posY, this.type);
      clone.attach(this.board2);
      // skinName and layer are copied but dirty is not, so a clone starts unmarked.
      clone.skinName = this.skinName;
      clone.layer = this.layer;
      copyEffects(this, clone);
      return clone;
   }

   @Override
   public final void triggerAll() {
      // Like the other triggers, this only sets the mark for onPostUpdate.
      this.dirty = true;
   }

   public LinkedBarrier(int posX, int posY, ElementType type, BoardView view) {
      super(posX, posY, type, view);
   }

   public LinkedBarrier(int posX, int posY, ElementType type) {
      super(posX, posY, type);
   }
}
