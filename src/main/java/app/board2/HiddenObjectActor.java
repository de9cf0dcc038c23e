/*
 * A hidden treasure on the board that draws itself only while active. It supplies what a collect
 * animation needs: a start point at its centre in stage coordinates and the goal point from the
 * top group. It also gives a spine actor skinned by treasure type and a finish callback that adds
 * one to goal progress.
 */
package app.board2;

import app.booster.BoardView;
import app.core.GameContext;
import app.spine.SpineActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.HiddenObjectType;

/**
 * 隐藏宝物Actor
 *
 */
public final class HiddenObjectActor extends Actor implements FlyAnimationSource {
   public static final String BLANK_IMAGE_NAME = ElementType.blank.imageName;
   public boolean active;
   public int gridX;
   public int gridY;
   public BoardView board;
   public TextureRegion region;
   public HiddenObjectType type;
   public String key;
   public int priority;

   @Override
   public final float getDuration() {
      return 0.0F;
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      // Scale and rotation are fixed at 1 and 0 here, so the actor's own scale and rotation do not
      // change how it is drawn.
      if (this.active) {
         Color color = this.getColor();
         batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
         batch.draw(this.region, this.getX(), this.getY(), this.getWidth() / 2.0F, this.getHeight() / 2.0F,
                 this.getWidth(), this.getHeight(), 1.0F, 1.0F, 0.0F);
      }
   }

   @Override
   public final Vector2 getTarget() {
      return this.board.screen.topGroup.getTargetCenter();
   }

   @Override
   public final int getCount() {
      // The count reported is the priority field.
      return this.priority;
   }

   @Override
   public final Vector2 getSource() {
      return this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
   }

   @Override
   public final Actor createActor() {
      SpineActor actor = GameContext.getInstance().spines.create("game/eleHiddenObject", 1.0F);
      actor.setAnimation("collect", false, null);
      String skinName;
      // map2 shows skin B, map3 skin C, and every other type, null included, skin A.
      if (this.type == HiddenObjectType.map2) {
         skinName = "B";
      } else {
         skinName = this.type == HiddenObjectType.map3 ? "C" : "A";
      }

      actor.setSkin(skinName);
      return actor;
   }

   @Override
   public final Runnable getOnFinish() {
      return new Runnable() {
         @Override
         public final void run() {
            // Each collected treasure raises goal progress by exactly 1.
            HiddenObjectActor.this.board.screen.topGroup.addGoalProgress(1);
         }
      };
   }
}
