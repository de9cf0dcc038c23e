/*
 * Board group that sorts elements into a bottom and a top child group, so special elements draw
 * above ordinary ones.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.match3.core.enums.ElementType;

import app.board2.GameElement;

public final class ElementLayerGroup extends BoardGroup {

	/**
	 * 下层绘制区域
	 */
	public Group bottomLayer;
	
	/**
	 * 上层绘制区域
	 */
	public Group topLayer;
	
	

	/**
	 * 根据元素类型添加到不同的父组，以改变其绘制顺序.
	 * @param element 游戏元素
	 */
	public final void addElement(GameElement element) {
		// Blank elements get no parent at all.
		if (element.type == ElementType.blank)
			return;
		
		if (element.isSpecial()) {
			topLayer.addActor(element);
		} else {
			bottomLayer.addActor(element);
		}
	}
	
}
