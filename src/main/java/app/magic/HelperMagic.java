/*
 * Implements the helper spell, which targets only its own cell and launches a flying helper actor
 * when activated. activate runs the base activation and then spawn. spawn builds the flyer with
 * createFlyer, records it in the level's helperHolders and adds it to the stage. When both target
 * and magicType are set, the flyer also carries an icon that starts on the side facing the target.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.Direction;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import app.board2.LevelState2;
import app.board2.ElementHolderGroup;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.core.GameContext;
import app.spine.SpineActor;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelperMagic extends MagicSpell {
  /**
   * spawn sets this to true when the tile's context is finished; nothing in this class clears it.
   */
  public boolean flying;
  /**
   * The element whose position picks the icon's starting side and whose type code completes the
   * icon's image name.
   */
  public GameElement target;
  public ElementType elementType;
  public MagicType magicType;

  @Override
  public final MagicSpell copy() {
    HelperMagic copy;
    (copy = new HelperMagic()).elementType = this.elementType;
    copy.magicType = this.magicType;
    return copy;
  }

  @Override
  public final MagicType getMagicType() {
    return MagicType.help;
  }

  @Override
  public final void activate(Stage stage) {
    super.activate(stage);
    this.spawn(stage);
  }

  @Override
  public final void prepare() {
    SoundPlayer.play("game/sound.helper.crush");
  }

  @Override
  public final List findTargets(HashMap grid, GameElement element, LevelState2 board) {
    ArrayList targets = new ArrayList(4);
    TextAndCellHelpers.addCell(targets, element.posX, element.posY);
    return targets;
  }

  @Override
  public final void spawnEffect(Vector2 position, ElementType type, Stage stage) {
    Actor effect = GameContext.getInstance().spines.createEffect("game/eleHelper", null, "startFly");
    effect.setPosition(position.x, position.y);
    stage.addActor(effect);
  }

  public final ElementHolderGroup createFlyer() {
    Vector2 center = this.getCenter();
    // The helper's skin follows the type code of the tile's element, and the fly animation loops.
    SpineActor spine = GameContext.getInstance().spines.create("game/eleHelper", 1.0F);
    spine.setSkin(this.tile.getType().code);
    spine.setAnimation("fly", true, null);
    ElementHolderGroup flyer = new ElementHolderGroup(spine, this);
    if(this.magicType != null && this.target != null) {
      Actor icon;
      (icon = GameContext.getInstance().assets.createImage(TextAndCellHelpers.concat("element/", this.magicType.name, this.target.type.code))).setSize(76.0F, 76.0F);
      icon.setOrigin(1);
      // The icon starts on the side of the helper where the target lies.
      Direction top = Direction.top;
      Direction side;
      int targetX;
      // If the target is in the same column, a target at or below the tile's row puts the icon at
      // the bottom, otherwise at the top. If it is in the same row, the icon goes right or left by
      // column. A diagonal target falls back to top. A target on the tile's own cell therefore
      // lands at the bottom.
      if((targetX = this.target.posX) == this.tile.posX) {
        if(this.target.posY <= this.tile.posY) {
          side = Direction.bottom;
        } else {
          side = top;
        }
      } else if(this.target.posY == this.tile.posY) {
        if(targetX > this.tile.posX) {
          side = Direction.right;
        } else {
          side = Direction.left;
        }
      } else {
        side = top;
      }

      if(side == Direction.left) {
        icon.setPosition(-76.0F, 0.0F, 1);
      } else if(side == Direction.right) {
        icon.setPosition(76.0F, 0.0F, 1);
      } else if(side == top) {
        icon.setPosition(0.0F, 76.0F, 1);
      } else if(side == Direction.bottom) {
        icon.setPosition(0.0F, -76.0F, 1);
      }

      flyer.addActor(icon);
      // Over 0.3 seconds the icon moves to centre on (0, -20) inside the flyer while shrinking to
      // 70 percent.
      icon.addAction(Actions.parallel(Actions.moveToAligned(0.0F, -20.0F, 1, 0.3F), Actions.scaleTo(0.7F, 0.7F, 0.3F)));
    }

    // The flyer is centred on the spell, so the icon offsets above are relative to that point.
    flyer.setPosition(center.x, center.y);
    return flyer;
  }

  public void spawn(Stage stage) {
    if(this.tile.context.isFinished) {
      this.flying = true;
    }

    ElementHolderGroup flyer = this.createFlyer();
    // The flyer is registered in the level's helperHolders before it joins the stage.
    this.level.helperHolders.add(flyer);
    stage.addActor(flyer);
  }
}
