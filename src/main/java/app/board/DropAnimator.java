/*
 * Plays a repeating drop hint over actors keyed by grid cell: each actor waits in proportion to
 * its cell's chain count, fades in, slides 20 units in its cell's drop direction while fading out,
 * then snaps back, and the whole pass is queued again after a random pause.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

import app.board2.LevelState2;

import java.util.HashMap;
import java.util.Map;

public final class DropAnimator extends Group {

	public LevelState2 board;
	public HashMap actorMap;
	
	public final void scheduleDrops() {

		// 道具依序运动
		for (Object key : actorMap.keySet()) {
			GridPoint2 gp = (GridPoint2) key;
			Actor actor = (Actor) actorMap.get(gp);
			// 寻找节点上的drop值
			Integer dropCount = (Integer) ((Map) board.startContext.chainPosition).get(gp);
			// Cells missing from chainPosition start at once; a count of 3 waits 0.3 seconds.
			if (dropCount == null) {
				dropCount = 0;
			}
			// 寻找drops层中的值，得到方向
			String drops = board.levelData.getLayerValue(gp.x, gp.y, "drops");
			if (drops == null || "".equals(drops)) {
				drops = "DOWN";
			}
			
			// 滚动开始位置位移
			MoveByAction scrollStartAction = null;
			// 结束时反向复位
			MoveByAction scrollEndAction = null;
			// 默认向下运动
			float delay1 = 0.2f;
			// These defaults also cover direction strings other than the four handled below, which
			// then slide down.
			scrollStartAction = Actions.moveBy(0, -20, delay1);
			// This move has no duration, so it restores the start position in one step after the
			// actor has faded out.
			scrollEndAction = Actions.moveBy(0, 20);
			if ("UP".equals(drops)) {
				scrollStartAction = Actions.moveBy(0, 20, delay1);
				scrollEndAction = Actions.moveBy(0, -20);
			} else if ("DOWN".equals(drops)) {
				scrollStartAction = Actions.moveBy(0, -20, delay1);
				scrollEndAction = Actions.moveBy(0, 20);
			} else if ("LEFT".equals(drops)) {
				scrollStartAction = Actions.moveBy(-20, 0, delay1);
				scrollEndAction = Actions.moveBy(20, 0);
			} else if ("RIGHT".equals(drops)) {
				scrollStartAction = Actions.moveBy(20, 0, delay1);
				scrollEndAction = Actions.moveBy(-20, 0);
			}

			// Per actor this runs the delay, a 0.1 s fade-in, then 0.6 s for the parallel block,
			// because the fade-out starts after 0.2 s and lasts 0.4 s.
			actor.addAction(Actions.sequence(
					// 延长
					Actions.delay(dropCount*0.1f),
					// 显示
					Actions.visible(true),
					// 淡入
					Actions.alpha(1, 0.1f),
					Actions.parallel(
							// 开始方向位移
							scrollStartAction,
							Actions.sequence(
									// 延迟
									Actions.delay(delay1),
									// 淡出
									Actions.alpha(0, 0.4f)
							)
					),
					// 方向位移
					scrollEndAction
					));
			
			
		}

		
		// 20到40秒后开始下一轮动画
		addAction(Actions.sequence(Actions.delay(MathUtils.random(20, 40)), Actions.run(new Runnable() {
			@Override
			public void run() {
				scheduleDrops();
			}
			
		})));
	}
	
}
