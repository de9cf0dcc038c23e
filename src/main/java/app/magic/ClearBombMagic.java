/*
 * Implements the clear bomb spell. Its target list covers the whole board except cells that hold
 * an element of type same, and it shows one shifted explosion with the grid sound.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board2.LevelState2;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ClearBombMagic extends MagicSpell {
  @Override
  public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
    ArrayList targets = new ArrayList(9);

    // Reads board.cells, not the grid argument, and does not use the element's position. Empty
    // (null) cells are targets too; only a non-null cell whose type is same is skipped.
    for(int col = board.minX; col < board.maxX; ++col) {
      for(int row = board.minY; row < board.maxY; ++row) {
        GameElement cell;
        if((cell = LevelState2.getCellAt(board.cells, col, row)) == null || cell.type != ElementType.same) {
          TextAndCellHelpers.addCell(targets, col, row);
        }
      }
    }

    return targets;
  }

  @Override
  public final MagicType getMagicType() {
    return MagicType.clearBomb;
  }

  @Override
  public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
    Actor effect = GameContext.getInstance().spines.createEffect("game/eleClearBomb", null, "explode");
    // Unlike the other bomb effects here, this animation is shifted by 38 on both axes from the
    // given position.
    effect.setPosition(position.x + 38.0F, position.y + 38.0F);
    stage.addActor(effect);
  }

  @Override
  public final void prepare() {
    SoundPlayer.play("game/sound.eliminate.grid");
  }
}
