/*
 * Builds the level board view. initUI lays out the scroll, element and conveyor layers. It then
 * fills a non-touchable group, sized 76 units per cell, with one rotated road sprite for each cell
 * of each flow in the drop graph payload and a start piece on each destination tile. That group is
 * centered in boardGroup and stored in board, and the grid, element, fence, portal, flow and seed
 * layers follow before the camera is focused. createInputController binds a LevelActionStage to
 * this view, and createMatchFinder builds a move finder with a boss bonus scorer over the same
 * state.
 */
package game.level;

import app.match3.ai.BossBonusScorer;
import app.match3.ai.MoveFinder;

import app.board.ChildActorGroup;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.entity.DropGraphBuilder;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.enums.ElementType;

import app.core.GameContext;

import com.fenvabex.screens.GameScreen;

import app.booster.BoardView;

import app.util.ActorLayout;

import java.util.Map;
import java.util.Set;

public final class BoardScreen extends BoardView {
	/**
	 * Group holding the road and destination sprites. It is set near the end of initUI, and
	 * LevelActionStage uses it as the boss clear effect group, so it is null until initUI has run.
	 */
	public ChildActorGroup board;

	public BoardScreen(GameScreen levelResultHandler) {
		super(levelResultHandler);
	}

	@Override
	public final void createInputController() {
		// The stage gets this view, so its handlers can cast back to BoardScreen and reach board.
		inputController = new LevelActionStage(this);
	}

	@Override
	public final void initUI() {
		createScrollLayout();
		addElementLayer();
		addConveyorLayer();
		ChildActorGroup root = new ChildActorGroup();
		root.children = new Array<>();
		root.board = state;
		DropGraphBuilder level = state.dropGraphBuilder;
		root.level = level;
		// Disabled touch keeps the road group and its sprites out of hit detection, so input
		// reaches the layers added later.
		root.setTouchable(Touchable.disabled);
		// Each cell is 76 units square, so a 9 by 8 board gives a 684 by 608 group.
		root.setSize(
			76.0F * state.width,
			76.0F * state.height
		);
		if(level!=null && level.payload!=null) {
			// The payload maps each flow key to the cells of that flow. Only the keys and points
			// are used here; the directions come from the builder's lookups below.
			Map<String, Map<GridPoint2, MoveFlow>> roads = (Map<String, Map<GridPoint2, MoveFlow>>) level.payload;
			Set<String> moveKeys = roads.keySet();
			for(String key : moveKeys) {
				Map<GridPoint2,MoveFlow> map = roads.get(key);
				for(GridPoint2 p : map.keySet()) {
					// The sprite depends on the directions of both entries the builder returns for
					// this cell, and a null end entry selects the start piece.
					MoveFlow startMoveFlow = level.getEntryAt(p,key);
					MoveFlow endMoveFlow = level.findEntryByPoint(p,key);
					// Road sprite, flip and rotation follow the flow's direction at this cell and where it leads
					boolean turnOver = false;
					String name = null;
					float rotation = 0.0F;
					// For example, start UP with end RIGHT gives roadRightDown turned 180 degrees
					// and flipped, while end LEFT gives the same sprite unflipped. An end
					// direction not matched falls back to flowThrough at 0 degrees.
					if("UP".equals(startMoveFlow.direction)) {
						if(endMoveFlow == null) {
							turnOver = false;
							name = "element/roadRightStart";
							rotation = 90F;
						}else {
							if("UP".equals(endMoveFlow.direction)) {
								turnOver = false;
								name = "element/roadRight";
								rotation = 90F;
							}else 
							if("LEFT".equals(endMoveFlow.direction)) {
								turnOver = false;
								name = "element/roadRightDown";
								rotation = 180F;
							}else
							if("RIGHT".equals(endMoveFlow.direction)) {
								turnOver = true;
								name = "element/roadRightDown";
								rotation = 180F;
							}else {
								turnOver = false;
								name = "game/flowThrough";
								rotation = 0F;
							}
						}
					}else
					if("DOWN".equals(startMoveFlow.direction)) {
						if(endMoveFlow == null) {
							turnOver = false;
							name = "element/roadRightStart";
							rotation = 270F;
						}else
						if("DOWN".equals(endMoveFlow.direction)) {
							turnOver = false;
							name = "element/roadRight";
							rotation = 270F;
						}else
						if("LEFT".equals(endMoveFlow.direction)) {
							turnOver = true;
							name = "element/roadRightDown";
							rotation = 0F;
						}else
						if("RIGHT".equals(endMoveFlow.direction)) {
							turnOver = false;
							name = "element/roadRightDown";
							rotation = 0F;
						}else {
							turnOver = false;
							name = "game/flowThrough";
							rotation = 0F;
						}
					}else
					if("LEFT".equals(startMoveFlow.direction)) {
						if(endMoveFlow == null) {
							turnOver = false;
							name = "element/roadRightStart";
							rotation = 180F;
						}else
						if("UP".equals(endMoveFlow.direction)) {
							turnOver = true;
							name = "element/roadRightDown";
							rotation = 270F;
						}else
						if("DOWN".equals(endMoveFlow.direction)) {
							turnOver = false;
							name = "element/roadRightDown";
							rotation = 270F;
						}else
						if("LEFT".equals(endMoveFlow.direction)) {
							turnOver = false;
							name = "element/roadRight";
							rotation = 180F;
						}else {
							turnOver = false;
							name = "game/flowThrough";
							rotation = 0F;
						}
					}
					else
					if("RIGHT".equals(startMoveFlow.direction)) {
						if(endMoveFlow == null) {
							turnOver = false;
							name = "element/roadRightStart";
							rotation = 0F;
						}else
						if("UP".equals(endMoveFlow.direction)) {
							turnOver = false;
							name = "element/roadRightDown";
							rotation = 90F;
						}else
						if("DOWN".equals(endMoveFlow.direction)) {
							turnOver = true;
							name = "element/roadRightDown";
							rotation = 90F;
						}else
						if("RIGHT".equals(endMoveFlow.direction)) {
							turnOver = false;
							name = "element/roadRight";
							rotation = 0F;
						}else {
							turnOver = false;
							name = "game/flowThrough";
							rotation = 0F;
						}
					}else
					if("".equals(startMoveFlow.direction)) {
						turnOver = false;
						name = "game/flowThrough";
						rotation = 0F;
					}
					
					int x = p.x;
					int y = p.y;
					GameContext context = GameContext.getInstance();
					Actor image = context.assets.createImage(name,
							turnOver, false);
					image.setSize(76.0F, 76.0F);
					image.setRotation(rotation);
					ActorLayout.centerOrigin(image);
					// Align value 1 places the image by its center, so cell (2,3) is centered at
					// 190, 266. With the origin also centered, the rotation turns the sprite in
					// place.
					image.setPosition(
							x * 76.0F + 38.0F,
							y * 76.0F + 38.0F,
							1
					);
					root.children.add(image);
					String layerKey = ChildActorGroup.layerKey(x,y,key);
					image.setName(layerKey);
					System.out.println("addImage="+layerKey);
				}
			}
		}
		// Destination tiles get a road start piece turned by the direction of the flow there
		for(int y=0;y<root.board.height;y++) {
			for(int x=0;x<root.board.width;x++) {
				// Destinations come from the elements layer of the level data, not from the drop
				// graph.
				String value = root.board.levelData.getLayerValue(x,y,"elements");
				if(value!=null && ElementType.destination.code.equals(value)) {
					String moveKey = null;
					// Flow keys are tried in payload order and the first with an entry at this
					// cell wins, so a destination on several flows gets a single piece.
					Set<String> moveKeys = ((Map<String, Object>) root.board.dropGraphBuilder.payload).keySet();
					for(String key : moveKeys) {
						MoveFlow enter = root.board.dropGraphBuilder.findEntryByPoint(new GridPoint2(x,y),key);
						if(enter!=null) {
							moveKey = key;
							break;
						}
					}
					if(moveKey!=null) {
						MoveFlow enter = root.board.dropGraphBuilder.findEntryByPoint(new GridPoint2(x,y),moveKey);
						ChildActorGroup.ChildEntry entry = null;
						if(enter!=null) {
							String direction = enter.direction;
							float rotation = 0.0F;
							// Each direction gets the road start rotation plus 180 degrees, so UP
							// gives 270 where a road cell whose flow starts UP uses 90.
							if("UP".equals(direction)) {
								rotation = 270.0F;
							}else
							if("DOWN".equals(direction)) {
								rotation = 90.0F;
							}else
							if("LEFT".equals(direction)) {
								rotation = 0.0F;
							}else
							if("RIGHT".equals(direction)) {
								rotation = 180.0F;
							}
							// The entry carries the sprite name, the rotation in time and the flip
							// flag in done; the image creation below reads them back.
							entry = new ChildActorGroup.ChildEntry();
							entry.name = "element/roadRightStart";
							entry.time = rotation;
							entry.done = false;
						}
						
						GameContext context = GameContext.getInstance();
						Actor image = context.assets.createImage(entry.name,
								entry.done, false);
						image.setSize(76.0F, 76.0F);
						image.setRotation(entry.time);
						ActorLayout.centerOrigin(image);
						image.setPosition(
								x * 76.0F + 38.0F,
								y * 76.0F + 38.0F,
								1
						);
						root.children.add(image);
						String layerKey = ChildActorGroup.layerKey(x,y,moveKey);
						image.setName(layerKey);
						System.out.println("addImage="+layerKey);
					}
				}
			}
		}
		board = root;
		
		// Centers the group by taking half the container size minus half the group size on each
		// axis.
		board.setPosition(
				boardGroup.getWidth() / 2.0F - board.getWidth() / 2.0F,
				boardGroup.getHeight() / 2.0F - board.getHeight() / 2.0F
		);
		boardGroup.addActor(board);
		
		addGridLayer();
		initElements2();
		addFenceLayer();
		addDropPortalLayer();
		addDropFlowLayer();
		addPointSeedLayer();
		focusCamera();
	}
	
	@Override
	public final void createMatchFinder() {
		// The scorer works on the same board state that the move finder searches.
		BossBonusScorer bonusScorer = new BossBonusScorer(state);
		// The bonus scorer takes its starting boss total on its first score.
		bonusScorer.initialized = false;
		// The combo resolver is taken from the state, so the finder uses the board's own resolver.
		matchFinder = new MoveFinder(state.comboResolver, bonusScorer);
	}
}
