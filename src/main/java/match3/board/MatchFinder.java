/*
 * Groups pieces on a LevelState2 board by reading its cells. collectConnected flood-fills outward
 * from a UnionBarrier through its four orthogonal neighbours that share its groupId, adding each
 * one to a list the caller supplies. placeSpecialPiece collects every element of one ChainBase
 * class and links 2x2 blocks of them into chains, each anchored at its bottom-left element. The
 * board field must be set before either method runs.
 */
package match3.board;

import com.badlogic.gdx.utils.Array;

import app.barrier.ChainBase;
import app.barrier.UnionBarrier;
import app.booster.ComboResolver;
import app.board2.LevelState2;
import app.board2.GameElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MatchFinder {
	public LevelState2 board;

	/**
	 * Depth-first recursion; the contains check on the shared list stops a barrier from being
	 * visited twice, so each one is added once. The start barrier is not added directly; it joins
	 * the list only when a same-group neighbour's search reaches back to it, so an isolated
	 * barrier leaves the list unchanged.
	 */
	public final void collectConnected(ArrayList<UnionBarrier> matchedUnionBarriers, UnionBarrier unionBarrier) {
		// Top is y+1 and bottom is y-1.
		GameElement top = LevelState2.getCellAt(this.board.cells, unionBarrier.posX, unionBarrier.posY + 1);
		GameElement bottom = LevelState2.getCellAt(this.board.cells, unionBarrier.posX, unionBarrier.posY - 1);
		GameElement left = LevelState2.getCellAt(this.board.cells, unionBarrier.posX - 1, unionBarrier.posY);
		GameElement right = LevelState2.getCellAt(this.board.cells, unionBarrier.posX + 1, unionBarrier.posY);

		if (top != null && top instanceof UnionBarrier) {
			UnionBarrier topUnionBarrier = (UnionBarrier) top;
			if (topUnionBarrier.groupId.equals(unionBarrier.groupId) && !matchedUnionBarriers.contains(top)) {
				matchedUnionBarriers.add(topUnionBarrier);
				this.collectConnected(matchedUnionBarriers, topUnionBarrier);
			}
		}

		if (bottom != null && bottom instanceof UnionBarrier) {
			UnionBarrier bottomUnionBarrier = (UnionBarrier) bottom;
			if (bottomUnionBarrier.groupId.equals(unionBarrier.groupId) && !matchedUnionBarriers.contains(bottom)) {
				matchedUnionBarriers.add(bottomUnionBarrier);
				this.collectConnected(matchedUnionBarriers, bottomUnionBarrier);
			}
		}

		if (left != null && left instanceof UnionBarrier) {
			UnionBarrier leftUnionBarrier = (UnionBarrier) left;
			if (leftUnionBarrier.groupId.equals(unionBarrier.groupId) && !matchedUnionBarriers.contains(left)) {
				matchedUnionBarriers.add(leftUnionBarrier);
				this.collectConnected(matchedUnionBarriers, leftUnionBarrier);
			}
		}

		if (right != null && right instanceof UnionBarrier) {
			UnionBarrier rightUnionBarrier = (UnionBarrier) right;
			if (rightUnionBarrier.groupId.equals(unionBarrier.groupId) && !matchedUnionBarriers.contains(right)) {
				matchedUnionBarriers.add(rightUnionBarrier);
				this.collectConnected(matchedUnionBarriers, rightUnionBarrier);
			}
		}

	}

	/**
	 * In each pass the first anchor found is chained, its four cells are taken off the list, and
	 * the scan starts again; it ends when a pass finds no anchor. An anchor's right, top and
	 * top-right cells must be of exactly this class and still on the list, and its left and bottom
	 * cells must not be on the list. Example: a 4x2 block at x=0..3, y=0..1 chains at (0,0) first;
	 * then (2,0) qualifies because (1,0) has left the list. A 3x2 block leaves (2,0) and (2,1)
	 * unchained.
	 */
	public final void placeSpecialPiece(Class<? extends ChainBase> clazz) {
		LevelState2 board = this.board;
		HashMap cells = board.cells;
		int width = board.width;
		int height = board.height;
		ArrayList<GameElement> matchedElements = ComboResolver.findEntitiesOfClass(cells, clazz, 0, width, 0, height);

		while (true) {
			while (!matchedElements.isEmpty()) {
				ArrayList<GameElement> removeElements = new ArrayList();
				Iterator iterator = matchedElements.iterator();

				while (iterator.hasNext()) {
					GameElement element = (GameElement) iterator.next();
					GameElement cell0 = LevelState2.getCellAt(board.cells, element.posX + 1, element.posY);
					GameElement cell1 = LevelState2.getCellAt(board.cells, element.posX, element.posY + 1);
					GameElement cell2 = LevelState2.getCellAt(board.cells, element.posX + 1, element.posY + 1);
					GameElement cell3 = LevelState2.getCellAt(board.cells, element.posX - 1, element.posY);
					GameElement cell4 = LevelState2.getCellAt(board.cells, element.posX, element.posY - 1);
					// Chain a 2x2 block whose element is its bottom-left corner
					if (cell0 != null && cell0.getClass().equals(clazz) && matchedElements.contains(cell0) && cell1 != null && cell1.getClass().equals(clazz) && matchedElements.contains(cell1) && cell2 != null && cell2.getClass().equals(clazz) && matchedElements.contains(cell2) && (cell3 == null || !matchedElements.contains(cell3)) && (cell4 == null || !matchedElements.contains(cell4))) {
						// The anchor is marked ready, the other three cells point back to it
						// through chained, and its chainList holds them in right, top, top-right
						// order.
						ChainBase chainElement = (ChainBase) element;
						chainElement.ready = true;
						((ChainBase) cell0).chained = chainElement;
						((ChainBase) cell1).chained = chainElement;
						((ChainBase) cell2).chained = chainElement;
						com.badlogic.gdx.utils.Array<GameElement> array = new Array();
						array.add(cell0);
						array.add(cell1);
						array.add(cell2);
						chainElement.chainList = array;
						removeElements.add(element);
						removeElements.add(cell0);
						removeElements.add(cell1);
						removeElements.add(cell2);
						// Ends the pass after one chain so the next pass tests against the reduced
						// list; otherwise later checks would still count cells that are already
						// claimed.
						break;
					}
				}

				if (removeElements.size() > 0) {
					matchedElements.removeAll(removeElements);
				} else {
					// What is left starts no whole block.
					break;
				}
			}

			return;
		}
	}

}
