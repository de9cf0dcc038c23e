/*
 * Implements the cross spell, which clears the element's whole row and column. Each of the four
 * rays stops at the first blocking cell. It plays a horizontal and a vertical sweep at the
 * element's position, with the line sound.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.anim.AppUtils;
import app.board2.LevelState2;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CrossMagic extends MagicSpell {
  // Each ray ends at the first blocking cell, which is included.
  @Override
  public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
    // On a 10x10 board an open cross is 9 + 9 = 18 cells. Larger boards simply grow the list.
    ArrayList targets = new ArrayList(18);
    int x = element.posX;
    int y = element.posY;

    int pos;
    for(pos = x - 1; pos >= board.minX; --pos) {
      TextAndCellHelpers.addCell(targets, pos, y);
      if(AppUtils.isBlocking(LevelState2.getCellAt(grid, pos, y))) {
        break;
      }
    }

    for(pos = x + 1; pos < board.maxX; ++pos) {
      TextAndCellHelpers.addCell(targets, pos, y);
      if(AppUtils.isBlocking(LevelState2.getCellAt(grid, pos, y))) {
        break;
      }
    }

    for(pos = y - 1; pos >= board.minY; --pos) {
      TextAndCellHelpers.addCell(targets, x, pos);
      if(AppUtils.isBlocking(LevelState2.getCellAt(grid, x, pos))) {
        break;
      }
    }

    // This ray advances y itself instead of using its own counter, so after the loop y no longer
    // holds the element's row, and any code added below must read element.posY. The ray climbs
    // while y + 1 is on the board and stops after adding a blocking cell.
    while(y + 1 < board.maxY) {
      TextAndCellHelpers.addCell(targets, x, y + 1);
      if(AppUtils.isBlocking(LevelState2.getCellAt(grid, x, y + 1))) {
        break;
      }

      ++y;
    }

    return targets;
  }

  @Override
  public final MagicType getMagicType() {
    return MagicType.cross;
  }

  @Override
  public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
    // The element type's code sets the skin of both sweeps, which share one position.
    Actor effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeH");
    effect.setPosition(position.x, position.y);
    stage.addActor(effect);
    effect = GameContext.getInstance().spines.createEffect("game/eleHV", type.code, "explodeV");
    effect.setPosition(position.x, position.y);
    stage.addActor(effect);
  }

  @Override
  public final void prepare() {
    SoundPlayer.play("game/sound.eliminate.horizontal");
  }
}
