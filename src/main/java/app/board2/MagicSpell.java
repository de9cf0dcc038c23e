/*
 * Base for a magic effect tied to a board piece. While the level is unfinished, activate counts
 * each use per magic type, then applyEffect runs prepare and spawnEffect at the piece's centre.
 * level and tile must be set before activate, since both are read there.
 */
package app.board2;

import app.board.element.MagicFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.entity.MagicCounter;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.HashMap;
import java.util.List;

/**
 * 魔法 / 技能元素
 *
 */
public abstract class MagicSpell {
   public LevelState2 level;
   public GameElement tile;

   public abstract MagicType getMagicType();

   /**
    * Builds a spell of the same type through MagicFactory; level and tile are not passed to it.
    */
   public MagicSpell copy() {
      return MagicFactory.createMagic(this.getMagicType());
   }

   public void activate(Stage stage) {
      if (!this.level.isFinished) {
         MagicCounter counter = this.level.magicCounter;
         MagicType type = this.getMagicType();
         Integer count = (Integer) counter.magicCounts.get(type);
         // The first use of a type finds no entry, so its count starts at 0 and becomes 1.
         if (count == null) {
            count = 0;
         }
         counter.magicCounts.put(type, count + 1);
      }

      this.applyEffect(stage);
      stage.addAction(Actions.delay(this.tile.getDelay(), Actions.run(new Runnable() {
         @Override
         public final void run() {
         }
      })));
   }

   public void applyEffect(Stage stage) {
      this.prepare();
      this.spawnEffect(this.getCenter(), this.tile.getType(), stage);
   }

   public void spawnEffect(Vector2 location, ElementType type, Stage stage) {
   }

   public List findTargets(HashMap elements, GameElement excludeSelf, LevelState2 state) {
      return null;
   }

   public void prepare() {
   }

   public final Vector2 getCenter() {
      return this.tile.localToStageCoordinates(new Vector2(this.tile.getWidth() / 2.0F, this.tile.getHeight() / 2.0F));
   }
}
