/*
 * Resolves match-three board logic over a grid stored as a map from GridPoint2 to GameElement. It
 * scans rectangular regions for elements by class or code, finds combinable neighbours, follows
 * chained special effects, picks non-overlapping match candidates and merges two swapped specials
 * into a combined effect. Every region scan uses half-open bounds, x in [minX, maxX) and y in
 * [minY, maxY), visiting rows in order of y. The three Object fields are cast to different types
 * on use, so callers must supply objects fitting whichever methods they call. expandGroups relies
 * on addChainedEntities and addAdjacentMatches, which both grow one shared set.
 */
package app.booster;

import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.frame.VGame;
import com.fenvabex.match3.core.entity.MagicMoveData;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.screens.LevelScreen;

import app.board2.Fence;
import app.board2.GameElement;
import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;
import app.board.element.MagicFactory;
import app.magic.HelperMagic;
import app.magic.SameMagic;
import app.magic.SuperMagic;
import app.anim.AppUtils;
import rules.GameRulesEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ComboResolver {

	/**
	 * Cast to GameScreen in openLevelScreen and to HandlerChain in collectConnectedGroups, so an
	 * object used by both methods must be both types.
	 */
	public Object finder;
	public Object owner;
	public Object board;

	/**
	 * Arguments come as owner, finder, board, unlike the field order; passing them in the wrong
	 * order fails only later, at the casts.
	 */
	public ComboResolver(Object owner,Object finder, Object board) {
		this.finder=finder;
		this.board=board;
		this.owner=owner;
	}

	/**
	 * Navigates to LevelScreen with the current level id under the key positionLevel, read from
	 * the finder as a GameScreen and handed to the owner as a VGame.
	 */
	public static void openLevelScreen(ComboResolver resolver) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("positionLevel",	((GameScreen) resolver.finder).levelData.levelId);
		((VGame)resolver.owner).goScreen(LevelScreen.class, data);
	}

	/**
	 * Collects elements whose runtime class equals clazz exactly, so subclasses are not matched;
	 * empty cells are skipped and an empty range gives an empty list.
	 */
	public static ArrayList findEntitiesOfClass(HashMap board, Class clazz, int xFrom, int xTo, int yFrom, int yTo) {

		ArrayList entities = new ArrayList();
		for (int i = yFrom; i < yTo; i++) {
			for (int j = xFrom; j < xTo; j++) {
				GridPoint2 dot = new GridPoint2(j, i);
				GameElement entity = (GameElement) board.get(dot);
				if (entity != null && entity.getClass().equals(clazz)) {

					entities.add(entity);
				}
			}
		}

		return entities;
	}

	/**
	 * Same scan as findEntitiesOfClass, but it matches on the element type's code string; for
	 * example minX 0, maxX 2, minY 0, maxY 1 checks only cells (0,0) and (1,0).
	 */
	public static ArrayList findEntitiesByCode(HashMap board, String code, int minX, int maxX, int minY, int maxY) {
		ArrayList list = new ArrayList();
		for (int i = minY; i < maxY; i++) {
			for (int j = minX; j < maxX; j++) {
				GridPoint2 dot = new GridPoint2(j, i);
				GameElement el = (GameElement) board.get(dot);
				if (el != null && el.type.code.equals(code)) {
					list.add(el);
				}
			}
		}
		return list;
	}

	/**
	 * Adds to result each of the four orthogonal neighbours of el, in the order y+1, y-1, x-1,
	 * x+1, that lies inside the bounds and can combine with el. The map lookup happens before the
	 * bounds test, but an out-of-range neighbour is never added, and el itself is not added.
	 */
	public static void addAdjacentMatches(Map board, GameElement el, HashSet result, int minX, int maxX, int minY, int maxY) {
		int j = el.posX;
		int i = el.posY;

		int k = i + 1;
		GridPoint2 dot = new GridPoint2(j, k);
		GameElement el2 = (GameElement) board.get(dot);
		if (k < maxY && el2 != null && el2.canCombine(el) && !result.contains(el2)) {
			result.add(el2);
		}

		int k2 = i - 1;
		dot = new GridPoint2(j, k2);
		el2 = (GameElement) board.get(dot);
		if (k2 >= minY && el2 != null && el2.canCombine(el) && !result.contains(el2)) {
			result.add(el2);
		}

		int j2 = j - 1;
		dot = new GridPoint2(j2, i);
		el2 = (GameElement) board.get(dot);
		if (j2 >= minX && el2 != null && el2.canCombine(el) && !result.contains(el2)) {
			result.add(el2);
		}

		int j3 = j + 1;
		dot = new GridPoint2(j3, i);
		el2 = (GameElement) board.get(dot);
		if (j3 < maxX && el2 != null && el2.canCombine(el) && !result.contains(el2)) {
			result.add(el2);
		}

	}

	/**
	 * Asks the finder for swap moves from every occupied cell and merges them into one list,
	 * keeping the first occurrence of each move under equals; the result holds MagicMoveData, not
	 * element groups.
	 */
	public ArrayList collectConnectedGroups(Map board, int minX, int maxX, int minY, int maxY) {
		ArrayList result = new ArrayList();
		for (int i = minY; i < maxY; i++) {
			for (int j = minX; j < maxX; j++) {
				GridPoint2 dot = new GridPoint2(j, i);
				GameElement el = (GameElement) board.get(dot);
				if (el != null) {
					ArrayList<MagicMoveData> list = ((HandlerChain) this.finder).findSwapMoves(board, el, minX, maxX, minY, maxY);
					if (AppUtils.isNonEmpty(list)) {

						for (MagicMoveData moveData : list) {
							if (!result.contains(moveData)) {
								result.add(moveData);
							}
						}

					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns the fence joining the two cells in either direction, so (1,2)->(1,3) and
	 * (1,3)->(1,2) find the same fence; null when the level has no fence list or none matches.
	 */
	public Fence findPortalLink(int fromX, int fromY, int toX, int toY) {
		ArrayList connectors = ((LevelState2) this.board).fenceList;
		Fence result = null;

		if (connectors == null) {
			return result;
		}

		Iterator connector = connectors.iterator();

		while (connector.hasNext()) {
			Fence pt = (Fence) connector.next();

			if (pt.from.x == fromX && pt.from.y == fromY && pt.to.x == toX && pt.to.y == toY) {
				return pt;
			}

			if (pt.to.x == fromX && pt.to.y == fromY && pt.from.x == toX && pt.from.y == toY) {
				return pt;
			}
		}

		return result;
	}

	/**
	 * Builds the groups to clear: every original group comes first, then each extra element found
	 * through chained specials or next to fixed matched elements is appended as its own
	 * single-element group.
	 */
	public ArrayList expandGroups(HashMap board, ArrayList groups, int minX, int maxX, int minY, int maxY) {
		ArrayList newGroups = new ArrayList();
		// matches is built from the original groups; below, it decides which fixed elements spread
		// to their neighbours and which set entries count as new.
		ArrayList matches = AppUtils.flattenUnique(groups);
		HashSet existingElements = new HashSet();
		for (Iterator groupIterator = groups.iterator(); groupIterator.hasNext(); ) {
			List<GameElement> group = (List<GameElement>) groupIterator.next();
			existingElements.addAll(group);
			newGroups.add(group);
		}

		for (Iterator<List<GameElement>> chainIterator = groups.iterator(); chainIterator.hasNext(); ) {
			List<GameElement> group = chainIterator.next();

			for (Iterator<GameElement> elementIterator = group.iterator(); elementIterator.hasNext(); ) {
				GameElement element = elementIterator.next();
				if (element.getMagic() != null) {
					// Grows existingElements in place with everything this special reaches,
					// recursively.
					addChainedEntities(board, element, existingElements);
				}
			}
		}
		// A copy is iterated because addAdjacentMatches adds to existingElements, and looping over
		// the HashSet itself while it grows would throw ConcurrentModificationException.
		// Neighbours added here are not expanded further.
		ArrayList existingCopy=new ArrayList<>(existingElements);

		for (Iterator<GameElement> copyIterator = existingCopy.iterator(); copyIterator.hasNext(); ) {
			GameElement element2 = copyIterator.next();
			if (element2.isFixed() && matches.contains(element2)) {
				addAdjacentMatches(board, element2, existingElements, minX, maxX, minY, maxY);
			}
		}

		Iterator<GameElement> it=existingElements.iterator();
		while (it.hasNext()) {
			GameElement element = it.next();
			// Only elements outside matches become new groups; their order follows HashSet
			// iteration, not board position.
			if (!matches.contains(element)) {
				ArrayList group = new ArrayList();
				group.add(element);
				newGroups.add(group);
			}
		}

		return newGroups;
	}

	/**
	 * Follows a special's targets depth-first. Each target cell holding a movable element not yet
	 * in existingSet is added, and if that element carries magic its own targets are followed.
	 * Checking the set before recursing stops cycles, such as two specials targeting each other;
	 * the starting element itself is not added.
	 */
	public void addChainedEntities(HashMap<GridPoint2, GameElement> board, GameElement powerupEntity, HashSet existingSet) {

		if (powerupEntity == null || powerupEntity.getMagic() == null) {
			return;
		}

		List targets = powerupEntity.getMagic().findTargets(board, powerupEntity, (LevelState2) this.board);
		if(targets==null)return;
		if (targets.size() > 0) {

			for (Object pos : targets) {

				GameElement gameElement = board.get(((GridPoint2) pos));
				if (gameElement == null || !gameElement.isMovable() || existingSet.contains(gameElement)) {
					continue;
				}

				existingSet.add(gameElement);

				if (gameElement.getMagic() != null) {
					addChainedEntities(board, gameElement, existingSet);
				}
			}

		}
	}

	/**
	 * Gathers match candidates around every blank element in the range, then keeps only those not
	 * suppressed by overlap; no candidates give an empty list.
	 */
	public ArrayList findSpecialTargets(HashMap board, int xFrom, int xTo, int yFrom, int yTo) {
		GameRulesEngine rules=((GameRulesEngine)owner);
		ArrayList result = new ArrayList();
		ArrayList candidates = new ArrayList();
		for (int i = yFrom; i < yTo; i++) {
			for (int j = xFrom; j < xTo; j++) {
				GridPoint2 it = new GridPoint2(j, i);
				GameElement element = ((GameElement) board.get(it));
				if (element == null || !element.isBlank()) {
					continue;
				}

				ArrayList matched = rules.findCandidates(board, element, xFrom, xTo, yFrom, yTo);
				if (matched != null && matched.size() > 0) {

					candidates.addAll(matched);

				}
			}
		}
		if(candidates.size()>1) {

			// Sorting needs MatchCandidate to be Comparable, and the sorted order is what
			// suppressOverlaps sees as it checks each candidate from index 1 on against the list.
			Collections.sort(candidates);

			// Suppress overlapping matches
			for (int i = 1; i < candidates.size(); i++) {
				rules.suppressOverlaps(candidates, (GameRulesEngine.MatchCandidate)candidates.get(i), i);
			}

			for (Object o :candidates) {
				GameRulesEngine.MatchCandidate candidate = (GameRulesEngine.MatchCandidate) o;
				if (!candidate.suppressed) {
					result.add(candidate.element);
				}
			}
		}else if(candidates.size()==1){
			// A single candidate cannot overlap another, so it is taken without sorting.
			result.add(((GameRulesEngine.MatchCandidate)candidates.get(0)).element);
		}
		return  result;
	}

	/**
	 * Resolves a swap of el1 and el2. When both carry magic, the pair is recorded as one group and
	 * the magic is upgraded by type. A same or Super special swapped with a blank element targets
	 * it; otherwise ordinary matches are looked up around both cells.
	 */
	public ArrayList combineEntities(HashMap<GridPoint2, GameElement> board, GameElement el1, GameElement el2, int minX, int maxX, int minY, int maxY) {
		GameRulesEngine rules=((GameRulesEngine)owner);
		ArrayList result = new ArrayList();

		// Pairs no branch covers, such as cross with grid, change nothing and return only the pair
		// group.
		if (el1.getMagic() != null && el2.getMagic() != null) {
			ArrayList temp = new ArrayList();
			temp.add(el1);
			temp.add(el2);
			result.add(temp);

			MagicType type1 = el1.getMagic().getMagicType();
			MagicType type2 = el2.getMagic().getMagicType();
			// Any two line specials, including two of the same direction, become one cross on el1
			// while el2 loses its magic.
			if ((type1 == MagicType.horizontal || type1 == MagicType.vertical) && (type2 == MagicType.horizontal || type2 == MagicType.vertical)) {
				el1.setMagic(MagicFactory.createMagic(MagicType.cross));
                el2.magicSpell = null;
			}
			else if (type1 == MagicType.horizontal && type2 == MagicType.grid || type1 == MagicType.grid && type2 == MagicType.horizontal) {
				// Example: horizontal with grid, in either order, turns el1 into bigCross, clears
				// el2's magic and returns [[el1, el2]].
				el1.setMagic(MagicFactory.createMagic(MagicType.bigCross));
                el2.magicSpell = null;
			}
			else if (type1 == MagicType.vertical && type2 == MagicType.grid || type1 == MagicType.grid && type2 == MagicType.vertical) {
				el1.setMagic(MagicFactory.createMagic(MagicType.bigCross));
                el2.magicSpell = null;
			}
			else if (type1 == MagicType.grid && type2 == MagicType.grid) {
				// Two grids leave both elements magic, each as bigGrid.
				el1.setMagic(MagicFactory.createMagic(MagicType.bigGrid));
                el2.setMagic(MagicFactory.createMagic(MagicType.bigGrid));
			}
			else if ((type1 == MagicType.same || type1 == MagicType.Super) && (type2 == MagicType.same || type2 == MagicType.Super)) {
				el1.setMagic(MagicFactory.createMagic(MagicType.clear));
                el2.magicSpell = null;
			}
			else if (type1 == MagicType.same) {
				((SameMagic) el1.getMagic()).origin = el2;
				// Reached only when el2 is a special other than same or Super; the pair group is
				// dropped and only el1 is returned, with el2 as its origin.
				result = new ArrayList();
				result.add(AppUtils.listOf(el1));
			}
			else if (type2 == MagicType.same) {
				((SameMagic) el2.getMagic()).origin = el1;
				result = new ArrayList();
				result.add(AppUtils.listOf(el2));
			}
			else if (type1 == MagicType.Super) {
				((SuperMagic) el1.getMagic()).origin = el2;
				result = new ArrayList();
				result.add(AppUtils.listOf(el1));
			}
			else if (type2 == MagicType.Super) {
				((SuperMagic) el2.getMagic()).origin = el1;
				result = new ArrayList();
				result.add(AppUtils.listOf(el2));
			}
			else if (type1 == MagicType.help && type2 == MagicType.help) {
				// Two helpers merge into help2 on el1; el2 keeps its helper magic and both stay in
				// the pair group.
				el1.setMagic(MagicFactory.createMagic(MagicType.help2));
			}
			else if (type1 == MagicType.help) {
				((HelperMagic) el1.getMagic()).magicType = type2;
                ((HelperMagic) el1.getMagic()).target =el2;
                // The helper now carries el2's type and targets el2, so el2's own magic is
                // removed.
                el2.magicSpell = null;
			}
			else if (type2 == MagicType.help) {
				((HelperMagic) el2.getMagic()).magicType = type1;
                ((HelperMagic) el2.getMagic()).target =el1;
                el1.magicSpell = null;
			}
		}
		else if (el1.getMagic() != null && el1.getMagic().getMagicType() == MagicType.same && el2.isBlank()) {
			((SameMagic) el1.getMagic()).origin = el2;
			// A same special swapped onto a blank element records it as origin and returns
			// [[el1]]; the blank element is not part of the result.
			result.add(AppUtils.listOf(el1));
		}
		else if (el2.getMagic() != null && el2.getMagic().getMagicType() == MagicType.same && el1.isBlank()) {
			((SameMagic) el2.getMagic()).origin = el1;
			result.add(AppUtils.listOf(el2));
		}
		else if (el1.getMagic() != null && el1.getMagic().getMagicType() == MagicType.Super && el2.isBlank()) {
			((SuperMagic) el1.getMagic()).origin = el2;
			result.add(AppUtils.listOf(el1));
		}
		else if (el2.getMagic() != null && el2.getMagic().getMagicType() == MagicType.Super && el1.isBlank()) {
			((SuperMagic) el2.getMagic()).origin = el1;
			result.add(AppUtils.listOf(el2));
		}
		else {

			// No special applies, so candidates from both swapped cells go through the same sort
			// and overlap suppression as in findSpecialTargets; here each surviving candidate's
			// element is added directly, not wrapped in a list.
			ArrayList list1 =rules.findCandidates(board, el1, minX, maxX, minY, maxY);
			ArrayList list2 = rules.findCandidates(board, el2, minX, maxX, minY, maxY);
			ArrayList candidates = new ArrayList();

			if (AppUtils.isNonEmpty(list1)) {
				candidates.addAll(list1);
			}

			if (AppUtils.isNonEmpty(list2)) {
				candidates.addAll(list2);
			}

			if (candidates.size() > 1) {
				Collections.sort(candidates);
				for (int i = 1; i < candidates.size(); ++i) {
					rules.suppressOverlaps(candidates, (GameRulesEngine.MatchCandidate)candidates.get(i), i);
				}

				for (Object o : candidates) {
					GameRulesEngine.MatchCandidate candidate = (GameRulesEngine.MatchCandidate) o;
					if (!candidate.suppressed) {
						result.add(candidate.element);
					}
				}
			}else if(candidates.size() == 1) {
				result.add(((GameRulesEngine.MatchCandidate) candidates.get(0)).element);
			}
		}

		return result;
	}

	/**
	 * Leaves every field null, so any call made through a field throws NullPointerException until
	 * the fields are assigned.
	 */
	public ComboResolver() {}

}
