/*
 * Single actor that draws a list of actors it does not parent, shifting each by this actor's
 * position while drawing; children are found by names built from a layer and a grid cell.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.entity.DropGraphBuilder;

import app.board2.LevelState2;

public final class ChildActorGroup extends Actor {
	
	public LevelState2 board;
	public DropGraphBuilder level;
	// 子节点列表
	public Array<Actor> children;
	
	/**
	 * Per-child record of a delay, a name and a completion flag.
	 */
	public static final class ChildEntry {
		// 延时
		public float time;
		// 节点名字
		public String name;
		// 是否完成
		public boolean done;
	}

	// 生成孩子名字
	public static String layerKey(int x, int y, String layer) {
		// For x=2, y=3 and layer "tiles" the key is "tiles_2_3"; findChild compares child names
		// against it.
		return layer + "_" + x + "_" + y;
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		for (Actor actor : children) {
			if (!actor.isVisible()) 
				continue;
			
			float oldPositionX = actor.getX();
			float oldPositionY = actor.getY();
			// The offset is undone after drawing, so each child keeps its local coordinates for
			// act and for later frames.
			actor.setX(oldPositionX + this.getX());
			actor.setY(oldPositionY + this.getY());
			actor.draw(batch, parentAlpha);
			actor.setX(oldPositionX);
			actor.setY(oldPositionY);
		}
	}
	
	// 查找孩子名字
	public final Actor findChild(int x, int y, String layer) {
		// 名字
		String childName = ChildActorGroup.layerKey(x, y, layer);
		// 遍历
		for (Actor a : children) {
			// 如果名字相等
			if (childName.equals(a.getName()))
				return a;
		}
		// 没有匹配
		return null;
	}

}
