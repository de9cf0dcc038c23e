/*
 * Turns a level's road layers into drop-path data. Each layer whose name starts with "roads"
 * becomes a map from each arrow cell to the MoveFlow that names the cell its arrow points to.
 * buildRoadData stores each road under its start cell written as "x,y", and records for each end
 * point the start keys of roads that finish there. It returns both maps in a DropGraphBuilder.
 * findSourcePoint does the reverse lookup: which cell points into a given cell.
 */
package match3.board;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.MoveFlow;
import com.fenvabex.match3.core.entity.DropGraphBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoadLayerParser {
	/**
	 * Scans the whole map, so the cost is linear per call. It returns the first matching cell in
	 * HashMap order, or null when no cell points at target.
	 */
	public static GridPoint2 findSourcePoint(GridPoint2 target, Map<GridPoint2, MoveFlow> roadMap) {
		for (GridPoint2 key : roadMap.keySet()) {
			MoveFlow move = roadMap.get(key);
			GridPoint2 targetPt = move.point;
			if (targetPt.x == target.x && targetPt.y == target.y) {
				return key;
			}
		}
		return null;
	}

	public static DropGraphBuilder buildRoadData(LevelDataDefinition levelData) {
		List<String> layerNames = levelData.getLayerNames();
		Map<String, Map<GridPoint2, MoveFlow>> roads = new HashMap<>();
		Map<GridPoint2, List<String>> endToStartKeysMap = new HashMap<>();

		for (String layerName : layerNames) {
			if (!layerName.startsWith("roads")) continue;

			Map<GridPoint2, MoveFlow> currentRoad = new HashMap<>();

			for (int y = 0; y < levelData.getSizeY(); y++) {
				for (int x = 0; x < levelData.getSizeX(); x++) {
					String val = levelData.getLayerValue(x, y, layerName);
					if (val == null) continue;
					// Cells with no value, or with anything other than the four arrow words, are
					// not part of the road.
					if (!"UP".equals(val) && !"DOWN".equals(val) && !"LEFT".equals(val) && !"RIGHT".equals(val)) continue;

					GridPoint2 destPt = null;
					if ("UP".equals(val)) {
						// UP increases y, so (2,3) marked UP flows to (2,4).
						destPt = new GridPoint2(x, y + 1);
						currentRoad.put(new GridPoint2(x, y), new MoveFlow(destPt, val));
					} else if ("DOWN".equals(val)) {
						destPt = new GridPoint2(x, y - 1);
						currentRoad.put(new GridPoint2(x, y), new MoveFlow(destPt, val));
					} else if ("LEFT".equals(val)) {
						destPt = new GridPoint2(x - 1, y);
						currentRoad.put(new GridPoint2(x, y), new MoveFlow(destPt, val));
					} else if ("RIGHT".equals(val)) {
						destPt = new GridPoint2(x + 1, y);
						currentRoad.put(new GridPoint2(x, y), new MoveFlow(destPt, val));
					}
				}
			}

			// The start is a cell that no other cell of this road points into. If several cells
			// qualify, HashMap order decides which one is taken. If the road closes into a loop,
			// no start is found and the road is left out of roads.
			GridPoint2 startKey = null;
			for (GridPoint2 key : currentRoad.keySet()) {
				GridPoint2 prev = findSourcePoint(key, currentRoad);
				if (prev == null) {
					startKey = key;
					break;
				}
			}

			// The end is the first arrow target that is not itself a road cell. Example: (0,0) UP
			// and (0,1) UP give start (0,0) and end (0,2), whatever the iteration order.
			GridPoint2 endTarget = null;
			for (GridPoint2 key : currentRoad.keySet()) {
				MoveFlow move = currentRoad.get(key);
				GridPoint2 targetPt = move != null ? move.point : null;
				if (targetPt == null) continue;

				MoveFlow moveFlow = currentRoad.get(targetPt);
				GridPoint2 nextTarget = moveFlow != null ? moveFlow.point : null;
				if (nextTarget == null) {
					endTarget = targetPt;
					break;
				}
			}

			// The start is written as text, e.g. "0,0", and used as the key into roads.
			String startKeyStr = startKey != null ? (startKey.x + "," + startKey.y) : null;

			if (startKey != null) {
				roads.put(startKeyStr, currentRoad);
			}
			// When no start was found, a null key is still added to this end point's list.
			if (endTarget != null) {
				// GridPoint2 compares by x and y, so all roads ending at the same cell share one
				// list.
				List<String> keys = endToStartKeysMap.get(endTarget);
				if (keys == null) {
					keys = new ArrayList<String>();
					endToStartKeysMap.put(endTarget, keys);
				}
				keys.add(startKeyStr);
			}
		}

		// payload carries the roads keyed by start, and target carries the end-point-to-start-keys
		// map.
		DropGraphBuilder roadData = new DropGraphBuilder();
		roadData.payload = roads;
		roadData.target = endToStartKeysMap;
		return roadData;
	}
}
