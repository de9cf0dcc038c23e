/*
 * Actor that draws board actors it does not parent, blank tiles from the map before the actor
 * list, and forwards frame updates to a separate overlay list.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import app.board2.LevelState2;
import app.board2.BlankTile;
import app.booster.BoardView;

import java.util.HashMap;

public final class OverlayActor extends Actor {

	public HashMap actorMap;
	public LevelState2 board;
	public BoardView context;
	
	public Array<Actor> actors;
	
	public Array<Actor> overlays;
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Overlays are not children, so this loop is what advances their actions from this actor;
		// draw does not render them.
		for (int i = 0, n = overlays.size; i < n; i++) {
			overlays.get(i).act(delta);
		}
	}

	// 按遍历顺序逐个绘制，坐标临时偏移到本节点位置
	@Override
	public void draw (Batch batch, float parentAlpha) {
		
		// HashMap iteration order is unspecified, so overlapping blank tiles have no fixed draw
		// order; all blanks still draw beneath the actor list.
		for (Object key : actorMap.keySet()) {
			BlankTile blank = (BlankTile) actorMap.get(key);
			if (blank != null && blank.isVisible()) {
				float oldPositionX = blank.getX();
				float oldPositionY = blank.getY();
				blank.setX(oldPositionX + this.getX());
				blank.setY(oldPositionY + this.getY());
				blank.draw(batch, parentAlpha);
				blank.setX(oldPositionX);
				blank.setY(oldPositionY);
			}
		}
		
		for (Actor actor : actors) {
			if (!actor.isVisible()) 
				continue;
			
			float oldPositionX = actor.getX();
			float oldPositionY = actor.getY();
			actor.setX(oldPositionX + this.getX());
			actor.setY(oldPositionY + this.getY());
			actor.draw(batch, parentAlpha);
			actor.setX(oldPositionX);
			actor.setY(oldPositionY);
		}
	}
	
}
