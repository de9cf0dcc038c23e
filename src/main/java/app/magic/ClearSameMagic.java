/*
 * Implements the clear spell. It targets every board cell except those whose element carries a
 * spell of magic type same, and plays the eleSame clear animation with the line sound.
 */
package app.magic;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.drive.EffectHelper;

import app.board2.LevelState2;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ClearSameMagic extends MagicSpell {
  @Override
  public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
    ArrayList targets = new ArrayList(9);

    for(int col = board.minX; col < board.maxX; ++col) {
      for(int row = board.minY; row < board.maxY; ++row) {
        // A GridPoint2 is built for every cell and added directly, not through addCell as in the
        // other spells. When the cell is skipped, the point is dropped.
        GridPoint2 point = new GridPoint2(col, row);
        GameElement cell;
        // Empty cells and cells without a spell are both targets. The test is on the spell's magic
        // type, unlike ClearBombMagic, which tests the element type.
        if((cell = LevelState2.getCellAt(grid, col, row)) == null || cell.magicSpell == null || cell.magicSpell.getMagicType() != MagicType.same) {
          targets.add(point);
        }
      }
    }

    return targets;
  }

  @Override
  public final MagicType getMagicType() {
    return MagicType.clear;
  }

  @Override
  public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
    EffectHelper.playEffect("game/eleSame", "clear", position.x, position.y, stage);
  }

  @Override
  public final void prepare() {
    SoundPlayer.play("game/sound.eliminate.horizontal");
  }
}
