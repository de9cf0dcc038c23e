/*
 * Layered floor tile that loses layers when hit. initUI loads one texture per layer and getTexture
 * picks one by state. refresh plays the crush sound and particle effect through the base class,
 * then lowers state. activate takes the tile off the board once state is 0.
 */
package app.board2;

import app.booster.BoardView;
import app.core.GameContext;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.TileType;

/**
 * 分层地砖元素
 *
 */
public final class ColorTile extends BaseTile {
   public TextureRegion texture1;
   public TextureRegion texture2;
   public TextureRegion texture3;
   public int state;

   public ColorTile(int gridX, int gridY, int state, BoardView board) {
      super(gridX, gridY, board);
      this.state = state;
   }

   @Override
   public final void initUI() {
      this.texture1 = GameContext.getInstance().assets.getTexture(TileType.tile1.imageName);
      this.texture2 = GameContext.getInstance().assets.getTexture(TileType.tile2.imageName);
      this.texture3 = GameContext.getInstance().assets.getTexture(TileType.tile3.imageName);
   }

   @Override
   public final void spawnEffect() {
      // The effect is added to the stage, so it is placed at the tile's centre in stage
      // coordinates.
      Vector2 center = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
      Actor effect = GameContext.getInstance().particles.createEffect("tileExplode", 1.0F);
      effect.setPosition(center.x, center.y);
      this.getStage().addActor(effect);
   }

   @Override
   public final void refresh(boolean sure) {
      super.refresh(sure);
      // sure clears every layer at once. Otherwise one layer goes, so state 3 becomes 2 and draws
      // texture2.
      if (this.state >= 0) {
         if (sure) {
            this.state = 0;
         } else {
            --this.state;
         }
      }

   }

   @Override
   public final TextureRegion getTexture() {
      // Any state other than 2 or 3 draws texture1.
      TextureRegion texture = this.texture1;
      if (this.state == 1) {
         texture = this.texture1;
      } else if (this.state == 2) {
         texture = this.texture2;
      } else if (this.state == 3) {
         texture = this.texture3;
      }

      return texture;
   }

   @Override
   public final void onBreak() {
      SoundPlayer.play("game/sound.tile.crush");
   }

   @Override
   public final void activate() {
      if (this.state == 0) {
         // Clearing the tile index entry as well as removing the actor stops getTileAt from
         // returning this tile.
         this.level.putTile(this.gridX, this.gridY, null);
         this.remove();
      }

   }
}
