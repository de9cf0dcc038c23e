/*
 * Picks the highest-scoring move among the groups the ComboResolver finds in a map region.
 * findBestMove simulates each candidate swap on a board copy held in the scorer's cellCache. It
 * gathers the resulting matches, barrier targets and expanded groups, scores them through
 * ScoringBase.sumScores, then adds fixed bonuses for magic pairs and for the magic the move
 * creates. ScoredMove ordering puts the highest score first. collectMovable, also returned by
 * getMembers, lists the board elements that may take part in a move.
 */
package app.match3.ai;

import app.anim.AppUtils;
import app.barrier.MagicBarrier;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.booster.ComboResolver;
import game.effects.LightningBoltAction;

import com.android.billingclient.api.TaggedPair;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.ElementPair;
import com.fenvabex.match3.core.entity.MagicMoveData;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveFinder implements Groupable{
	public final ComboResolver context;
	public final LevelState2 model;
	public final ScoreStrategy algorithm;

	@SuppressWarnings("ComparableType")
	public static final class ScoredOption implements Comparable {
		public TaggedPair item;
		public int score;


		@Override
		public int compareTo(Object ops) {
			int r = ((ScoredOption) ops).score;
			int l = score;
			if (r > l)
				return 1;
			else if (r < l)
				return -1;
			else
				return 0;
		}
	}


	@SuppressWarnings("ComparableType")
	public final class ScoredMove implements Comparable {
		public MagicMoveData entity;
		public int score;

		@Override
		public int compareTo(Object ops) {
			int r = ((ScoredMove) ops).score;
			int l = score;
			if (r > l)
				return 1;
			else if (r < l)
				return -1;
			else
				return 0;
		}
	}



	/**
	 * impl is stored as a ScoreStrategy, but findBestMove casts it back to ScoringBase; model is
	 * env.board cast to LevelState2.
	 */
	public MoveFinder(ComboResolver env, ScoringBase impl) {
		context = env;

		model = (LevelState2) env.board;
		algorithm = impl;

	}

	public final MagicMoveData findBestMove(Map<GridPoint2, GameElement> map,
	        int minX, int minY, int maxX, int maxY) {
		ArrayList<MagicMoveData> options = context.collectConnectedGroups(map, minX, minY, maxX, maxY);
		// No candidate gives null, and a single candidate is returned unscored since there is
		// nothing to compare it with.
		if (options.size() == 0) {
			return null;
		}
		if (options.size() == 1) {
			return options.get(0);
		}

		ArrayList<ScoredMove> sorted = new ArrayList<>();
		// Score every move and sort in decreasing order
		for (MagicMoveData item : options) {
			ScoredMove score = new ScoredMove();
			score.entity = item;
			ScoringBase scorer = (ScoringBase) algorithm;
			// Each move swaps a pair of elements
			ElementPair matchedPair = item.origin;
			GameElement first = matchedPair.first;

			// Copy the board and simulate the swap on the copy
			HashMap<GridPoint2, GameElement> boardCopy = scorer.cellCache;
			// cellCache is one map reused for every move, so it is cleared before the board is
			// copied into it again.
			boardCopy.clear();
			LevelState2 level = scorer.board;
			AppUtils.copyGridToMap(level.cells, boardCopy, level.width, level.maxY);
			GridPoint2 firstPoint = new GridPoint2(first.posX, first.posY);
			GameElement second = matchedPair.second;
			GridPoint2 secondPoint = new GridPoint2(second.posX, second.posY);
			// Elements are looked up in the copy by the original pair's coordinates, and the swap
			// below edits these looked-up elements.
			GameElement swappedFirst = boardCopy.get(firstPoint);
			GameElement swappedSecond = boardCopy.get(secondPoint);
			// Both the posX/posY fields and the map slots are swapped, so each element's coordinates
			// stay equal to its key.
			int firstX = swappedFirst.posX;
			int firstY = swappedFirst.posY;
			swappedFirst.posX = swappedSecond.posX;
			swappedFirst.posY = swappedSecond.posY;
			swappedSecond.posX = firstX;
			swappedSecond.posY = firstY;
			boardCopy.put(firstPoint, swappedSecond);
			boardCopy.put(secondPoint, swappedFirst);

			ArrayList matches = level.comboResolver.combineEntities(boardCopy, swappedFirst, swappedSecond,
			        level.minX, level.maxX, level.minY, level.maxY);
			ArrayList extended = new ArrayList<>(matches);
			// A single barrier match also hits the barrier's targets
			if (matches.size() == 1 && ((List) matches.get(0)).size() == 1) {
				GameElement single = (GameElement) ((List) matches.get(0)).get(0);
				if (single instanceof MagicBarrier) {
					LightningBoltAction bolt = new LightningBoltAction(null);
					bolt.state = level;
					for (GameElement target : (ArrayList<GameElement>) bolt.collectElementsOfType((MagicBarrier) single, boardCopy)) {
						if (!AppUtils.containsInGroups(matches, target)) {
							ArrayList group = new ArrayList<>();
							group.add(target);
							extended.add(group);
						}
					}
				}
			}
			// result.groups keeps the raw matches, result.cascades gets the list with barrier
			// targets added, and result.elements gets the expansion flattened without repeats.
			ArrayList affectedGroups = level.comboResolver.expandGroups(boardCopy, extended,
			        level.minX, level.maxX, level.minY, level.maxY);
			ArrayList affected = AppUtils.flattenUnique(affectedGroups);
			ScoringBase.SwapResult result = new ScoringBase.SwapResult();
			result.groups = matches;
			result.cascades = extended;
			result.elements = affected;
			result.cells = boardCopy;
			result.first = swappedFirst;
			result.second = swappedSecond;

			// Evaluate score for this move
			int curScore = scorer.sumScores(result);
			// The pair bonus reads magic from the original pair elements. Super with grid,
			// horizontal, vertical or help adds 250; same with those four adds 200; help with
			// help, horizontal, vertical or grid adds 150.
			MagicSpell mp1 = first.getMagic();
			MagicSpell mp2 = second.getMagic();
			if (mp1 != null && mp2 != null) {
				MagicType mt1 = mp1.getMagicType();
				MagicType mt2 = mp2.getMagicType();
				if (mt1 == MagicType.Super && mt2 == MagicType.grid
				        || mt1 == MagicType.grid && mt2 == MagicType.Super
				        || mt1 == MagicType.Super && mt2 == MagicType.horizontal
				        || mt1 == MagicType.horizontal && mt2 == MagicType.Super
				        || mt1 == MagicType.Super && mt2 == MagicType.vertical
				        || mt1 == MagicType.vertical && mt2 == MagicType.Super
				        || mt1 == MagicType.Super && mt2 == MagicType.help
				        || mt1 == MagicType.help && mt2 == MagicType.Super) {
					curScore += 250;
				} else if (mt1 == MagicType.same && mt2 == MagicType.grid
				        || mt1 == MagicType.grid && mt2 == MagicType.same
				        || mt1 == MagicType.same && mt2 == MagicType.horizontal
				        || mt1 == MagicType.horizontal && mt2 == MagicType.same
				        || mt1 == MagicType.same && mt2 == MagicType.vertical
				        || mt1 == MagicType.vertical && mt2 == MagicType.same
				        || mt1 == MagicType.same && mt2 == MagicType.help
				        || mt1 == MagicType.help && mt2 == MagicType.same) {
					curScore += 200;
				} else if (mt1 == MagicType.help && mt2 == MagicType.help
				        || mt1 == MagicType.help && mt2 == MagicType.horizontal
				        || mt1 == MagicType.help && mt2 == MagicType.vertical
				        || mt1 == MagicType.horizontal && mt2 == MagicType.help
				        || mt1 == MagicType.vertical && mt2 == MagicType.help
				        || mt1 == MagicType.help && mt2 == MagicType.grid
				        || mt1 == MagicType.grid && mt2 == MagicType.help) {
					curScore += 150;
				}
			}

			// Adds a bonus for the magic the move creates; a type not listed, such as onceGrid,
			// adds nothing. Example: a move scoring 40 that swaps Super with grid and creates same
			// ends at 40 + 250 + 250 = 540.
			if (item.magicType != null) {
				switch (item.magicType) {
					case grid:
						curScore += 200;
						break;
					case horizontal:
						curScore += 70;
						break;
					case vertical:
						curScore += 70;
						break;
					case same:
						curScore += 250;
						break;
					case Super:
						curScore += 300;
						break;
					case help:
						curScore += 70;
						break;
				}
			}
			score.score = curScore;
			sorted.add(score);
		}
		// Sort elements inversly
		Collections.sort(sorted);
		return sorted.get(0).entity;
	}

	@Override
	public List<GameElement> getMembers() {
		return collectMovable();
	}

	/**
	 * Scans rows minY to maxY - 1 and columns minX to maxX - 1, skipping empty cells, immovable
	 * elements, members of dropElements or superElements, and elements carrying onceGrid magic.
	 */
	public ArrayList collectMovable() {
		ArrayList moves = new ArrayList();
		for (int y = model.minY; y < model.maxY; ++y) {
			for (int r = model.minX; r < model.maxX; ++r) {
				GameElement elem = (GameElement) LevelState2.getCellAt(model.cells, r, y);
				if (elem == null || !elem.isMovable() || model.dropElements.contains(elem) || model.superElements.contains(elem))
					continue;

				MagicSpell magic = (elem).magicSpell;
				if (magic != null && magic.getMagicType() == MagicType.onceGrid)
					continue;
				moves.add(elem);
			}
		}
		return moves;
	}
}
