/*
 * Board tile whose texture is fetched from the shared assets in initUI and returned by getTexture,
 * so getTexture yields null until initUI has run.
 */
package app.board2;

import app.booster.BoardView;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public final class DropTileLayer extends BaseTile {

    public DropTileLayer(int x, int y, BoardView context) {
        super(x, y, context);
    }

    public ArrayList tiles;
    public ArrayList drops;
    public int count;

    public TextureRegion texture;

    @Override
    public void initUI() {
        this.texture = GameContext.getInstance().assets.getTexture("element/dropTile");
    }

    @Override
    public TextureRegion getTexture() {
        return this.texture;
    }

}
