/*
 * Abstract base for barriers whose locked, fixed and blank answers depend on the covering, frost,
 * ice and lock overlays and on the context's no-move and magic lists. Its finishUpdate either
 * slides an active element to explodeContext.moveTo while fading it out, or defers to the base
 * finish. It then refreshes a colour tile underneath, except on jam-goal levels. On a jam board it
 * may spawn at this cell while a jam target is unfinished.
 */
package app.barrier;

import app.booster.BoardView;
import app.board2.BaseTile;
import app.board2.ColorTile;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.google.android.gms.common.api.internal.TargetKindTask;
import game.board.JamBoard;

public abstract class LinkedBarrierBase extends Barrier {
   @Override
   public final boolean isLocked() {
      // Negates anyNotNull over covering, frost and ice. isFixed adds lock to the same check.
      return !anyNotNull(this.covering, this.frost, this.ice);
   }

   @Override
   public final boolean isBlank() {
      // The checks run in order: frost or ice, then the no-move list, then the magic list. The
      // first match returns false. Past those checks, an element with no spell, or with a spell
      // not of type onceGrid, counts as blank.
      if (anyNotNull(this.frost, this.ice)) {
         return false;
      } else if (this.context.noMoveElements.contains(this)) {
         return false;
      } else if (this.context.magicElements.contains(this)) {
         return false;
      } else {
         return this.magicSpell == null || this.magicSpell.getMagicType() != MagicType.onceGrid;
      }
   }

   @Override
   public final boolean isFixed() {
      return !anyNotNull(this.covering, this.frost, this.ice, this.lock);
   }

   @Override
   public void finishUpdate() {
      GridPoint2 moveTarget = null;
      if (this.active) {
         // Only an active element reads a move target. An inactive one always takes the base path.
         moveTarget = this.explodeContext.moveTo;
      }

      if (moveTarget == null) {
         super.finishUpdate();
      } else {
         // Grid cells convert to pixels at 76 each, so target (2,3) moves to (152,228) over 0.15
         // and then fades over another 0.15. The base finishUpdate is skipped on this path.
         this.addAction(Actions.sequence(Actions.moveTo((float)moveTarget.x * 76.0F, (float)moveTarget.y * 76.0F, 0.15F), Actions.alpha(0.0F, 0.15F)));
      }

      // Tile refresh is skipped when the pass condition is fillJam or dropJam.
      if (this.active && (this.context.passCondition.getPassConditionType() != PassConditionType.fillJam && this.context.passCondition.getPassConditionType() != PassConditionType.dropJam)) {
         BaseTile tile = this.getTileAt();
         if (tile != null && tile instanceof ColorTile) {
            tile.refresh(this.explodeContext.boosterExplode);
            // The TargetKindTask runs on the tile 0.2 after the refresh.
            DelayAction action = Actions.delay(0.2F, Actions.run(new TargetKindTask(2, tile)));
            tile.addAction(action);
         }
      }

      // Spawning requires all four conditions: the explode flag set, this element locked, the
      // board a JamBoard, and no tile at this cell.
      if (this.explodeContext.genTileWhenExplode && this.isLocked() && this.board2 instanceof JamBoard && this.getTileAt() == null) {
         int fillJamTargetId = this.context.passCondition.findUnfinishedTargetId(PassConditionType.fillJam.type);
         int dropJamTargetId = this.context.passCondition.findUnfinishedTargetId(PassConditionType.dropJam.type);
         // An id above 0 counts as found. If neither jam goal has one, nothing is spawned.
         if (fillJamTargetId > 0 || dropJamTargetId > 0) {
            ((JamBoard)this.board2).spawner.handleTap(new GridPoint2(this.posX, this.posY));
         }
      }

   }

   public LinkedBarrierBase() {
   }

   public LinkedBarrierBase(int posX, int posY, ElementType type, BoardView view) {
      super(posX, posY, type, view);
   }
}
