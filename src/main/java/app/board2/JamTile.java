/*
 * A jam tile that draws one fixed texture. It keeps the base class's empty break, effect and
 * activate hooks, so refresh changes nothing it shows.
 */
package app.board2;

import app.booster.BoardView;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 果冻（果冻格）元素
 *
 */
public final class JamTile extends BaseTile {
   public TextureRegion jamTexture;

   public JamTile(int gridX, int gridY, BoardView board) {
      super(gridX, gridY, board);
   }

   @Override
   public final void initUI() {
      this.jamTexture = GameContext.getInstance().assets.getTexture("element/jamTile");
   }

   @Override
   public final TextureRegion getTexture() {
      return this.jamTexture;
   }
}
