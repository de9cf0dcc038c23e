/*
 * Breaks a lock on a board piece. Each trigger plays the crush sound and effect at the piece's
 * cell and lowers hitCount. After the piece's delay, it drops the lock from the piece once
 * hitCount is 0.
 */
package app.board2;

import app.booster.BoardView;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.entity.ExplodeContext;
import com.google.android.gms.internal.drive.EffectHelper;

/**
 * 牢笼锁屏障破坏实现
 */
public final class LockBarrier implements Breakable {

   public GameElement owner;
   public BoardView board;
   public int hitCount;
   public TextureRegion region;

   @Override
   public final void trigger() {
      SoundPlayer.play("game/sound.barrier.crush");
      BoardView boardView = this.board;
      GameElement element = this.owner;
      Vector2 location = boardView.gridToStage(element.posX, element.posY);

      EffectHelper.playEffect("game/lockExplode", "explode", location.x, location.y, boardView.getStage());

      ExplodeContext context = element.explodeContext;
      // Forced and booster explosions break the lock outright. A normal hit takes one, so hitCount
      // 2 needs two normal hits.
      if (context.forceExplode || context.boosterExplode) {
         this.hitCount = 0;
      } else {
         --this.hitCount;
      }

      boardView.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
         @Override
         public final void run() {
            if (LockBarrier.this.hitCount == 0) {
               LockBarrier.this.owner.lock = null;
            }

         }
      })));
   }
}
