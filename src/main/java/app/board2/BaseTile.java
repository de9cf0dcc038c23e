/*
 * Base actor for a tile that lies under or blocks board pieces. The constructor places it on a
 * 76-pixel grid and then calls initUI, draw renders whatever getTexture returns, and refresh runs
 * onBreak then spawnEffect. The base hooks do nothing or return null, so a plain BaseTile draws
 * nothing.
 */
package app.board2;

import app.booster.BoardView;
import app.util.ActorLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 地形 / 阻挡元素
 */
public class BaseTile extends Actor {
    public int gridX;
    public int gridY;
    public final LevelState2 level;
    public final BoardView board;

    public void initUI() {
    }

    public TextureRegion getTexture() {
        return null;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        TextureRegion texture = this.getTexture();
        if (texture != null) {
            batch.draw(texture, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
                    this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        }
    }

    public BaseTile(int gridX, int gridY, BoardView board) {
        this.gridX = gridX;
        this.gridY = gridY;
        this.board = board;
        this.level = board.state;
        this.setWidth(76.0F);
        this.setHeight(76.0F);
        ActorLayout.centerOrigin(this);
        // Cell (3, 2) lands at x 228, y 152.
        this.setX((float) gridX * 76.0F);
        this.setY((float) gridY * 76.0F);
        // initUI runs before a subclass's own field initializers, so a field set there must have
        // no initializer or that initializer overwrites it.
        this.initUI();
    }

    public void spawnEffect() {
    }

    public void onBreak() {
    }

    public void refresh(boolean sure) {
        this.onBreak();
        this.spawnEffect();
    }

    public void activate() {
    }
}
