/*
 * Builds one animated pointer for each level drop start that has seeds, customising its skeleton
 * so each of up to four seed slots shows the texture for that seed's type, then placing and
 * rotating it on the neighbouring grid cell chosen from the cell's drops direction. Pointers
 * become children of this group, and calling the method again adds a fresh set beside the old
 * ones.
 */
package app.board;

import app.game.roles.RoleHolderGroup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.fenvabex.match3.core.entity.DropStart;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.match3.core.enums.TileType;

import app.board2.LevelState2;
import app.booster.BoardView;
import app.core.GameContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 种子下落点指针层
 */
public final class SeedPointerGroup extends Group {

	public BoardView context;
	public LevelState2 board;
	
	/**
	 * 添加种子下落点指针命令
	 */
	public final void addSeedPointers() {
		// This local shadows the field; the rest of the method reads the local.
		LevelState2 board = (LevelState2) this.board;
		
		//获取所有种子点列表
		ArrayList seeds = (ArrayList) board.preferenceStore.first;
		// preferenceStore.first must be an ArrayList of DropStart entries; a null or empty list
		// adds nothing.
		if(seeds!=null && seeds.size()>0){
			for (Object seedObj : seeds) {
				DropStart seed = (DropStart) seedObj;
				List<String> spotSeeds = seed.seeds;
				// Drop starts without seeds get no pointer.
				if (spotSeeds != null && spotSeeds.size() > 0) {
					// 为每个种子下落点增加一个指针动画节点
					RoleHolderGroup sp = new RoleHolderGroup();
					// A 76x76 box with a centred origin, so the later rotation turns the pointer
					// about its middle.
					sp.setSize(76, 76);
					sp.setOrigin(Align.center);
					// 增加动画角色
					sp.roleActor = GameContext.getInstance().spines.create("game/seedsPointer", 1);
					sp.roleActor.setPosition(sp.getWidth()/2, 0);//水平居中
					sp.addActor(sp.roleActor);
					// 遍历所有的种子
					if (spotSeeds.size() <= 4 && spotSeeds.size() >= 1) {
						// 设置默认动画
						sp.roleActor.setAnimation(android.support.v4.media.NumberedNames.withPrefix(spotSeeds.size(), "idle"), true, null);
						// 只支持指定种子的总类为1-4
						for (int i = 1; i <= spotSeeds.size(); i++) {
							String seed0 = spotSeeds.get(i-1);
							// Seed codes matching none of the checks below keep the default
							// element texture.
							String regionPath = "element/eleA"; // 默认

							if (MagicType.horizontal.code.equals(seed0)) {
								regionPath = "element/seedHorizontal";
							} else if (MagicType.vertical.code.equals(seed0)) {
								regionPath = "element/seedVertical";
							} else if (MagicType.grid.code.equals(seed0)) {
								regionPath = "element/seedGrid";
							} else if (MagicType.help.code.equals(seed0)) {
							    regionPath = "element/seedHelper";
							} else if (MagicType.Super.code.equals(seed0)) {
							    regionPath = "element/seedSuper"; 
							} else if (ElementType.same.code.equals(seed0)) {
								regionPath = "element/seedSame";
							}else if (ElementType.hardDropableBarrier.code.equals(seed0)) {
							    regionPath = "element/eleHardDropableBarrier";
							} else if (ElementType.goal.code.equals(seed0)) {
							    regionPath = "element/seedGoal";
							} else if (TileType.dropJam.code.equals(seed0)) {
							    regionPath = "element/dropTile";
							}

							// 设置附件(修改1-4的名字)
							Skeleton skeleton = sp.roleActor.skeleton;
							// The slot name is derived from the 1-based index, so seed i fills the
							// i-th named slot.
							String slotName = android.support.v4.media.NumberedNames.withPrefix(i, "seed");
							// region
							TextureRegion region = GameContext.getInstance().assets.getTexture(regionPath);
							if (slotName == null)
								throw new IllegalArgumentException("slotName cannot be null.");
							// Linear search by slot name; a skeleton without that slot leaves this
							// seed undrawn.
							Array<Slot> slots = skeleton.getSlots();
							Slot slot = null;
							for (int j = 0, n = slots.size; j < n; j++) {
								Slot current = slots.get(j);
								if (current.getData().getName().equals(slotName)) {
									slot = current;
									break;
								}
							}
							if (slot == null) 
								continue;//跳出本次循环
							
							// A missing texture clears the slot's attachment, so that seed shows
							// nothing.
							if (region == null) {
								slot.setAttachment(null);
								continue;//跳出本次循环
							}

							Attachment attachment = slot.getAttachment();
							// Slots with no current attachment are left empty, since there is
							// nothing to copy.
							if (attachment == null) {
								continue;//跳出本次循环
							}

							// 修改附件的region信息
							if (attachment instanceof RegionAttachment) {
								// The type test is on the current attachment, but the region is
								// set on what copy() returns. updateOffset must follow the region
								// assignment. Other attachment types are left unchanged.
								RegionAttachment regionAttachment = (RegionAttachment) attachment.copy();
								regionAttachment.setRegion(region);
								slot.setAttachment(regionAttachment);
								regionAttachment.updateOffset();
							} else if (attachment instanceof MeshAttachment) {
								// The mesh copy gets the region first, then updateUVs recomputes
								// its texture coordinates from it.
								MeshAttachment meshAttachment = (MeshAttachment) attachment.copy();
								meshAttachment.setRegion(region);
								slot.setAttachment(meshAttachment);
								meshAttachment.updateUVs();
							}
						}
					}

					// 获取方向
					LevelDataDefinition level = board.levelData;
					// Pointers for seed counts outside 1 to 4 reach here with no animation set and
					// no slots customised, but are still placed.
					int x = seed.x;
					int y = seed.y;
					// 获取流向数据
					String drops = level.getLayerValue(x, y, "drops");
					
					// Unlike an absent value, an empty drops string is kept, matches no branch
					// below and so gives no shift and rotation 0.
					if (drops == null) {
						drops = "DOWN";
					}

					// 获取旋转角度
					float degree = 0;
					// Example: a seed at (4,0) with DOWN lands on cell (4,1) unrotated; with LEFT
					// it lands on (5,0) turned -90 degrees.
					if ("UP".equals(drops)) {
						// 上下特殊处理
						y--;
						degree = 180;
					} else if ("DOWN".equals(drops)) {
						y++;
						degree = 0;
					} else if ("LEFT".equals(drops)) {
						x++;
						degree = -90;
					} else if ("RIGHT".equals(drops)) {
						x--;
						degree = 90;
					}

					// 显示在属于的格子上
					Vector2 stagePos = context.gridToStage(x, y);
					// 设置位置
					sp.setPosition(stagePos.x, stagePos.y, Align.center);
					// 设置角度
					sp.setRotation(degree);
					// 增加到动画层
					this.addActor(sp);

				}
			}
		}
	}
	
}
