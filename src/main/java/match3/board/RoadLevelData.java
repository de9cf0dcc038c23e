/*
 * Answers drop-direction questions for a board. For a cell it reads the flow direction from the
 * jamDrops layer, then from drops, and otherwise uses DOWN. It returns either the next cell a
 * piece moves to, or the two diagonal cells a piece may slide in from. The payload passed to the
 * constructor must be a LevelState2, because both methods cast it.
 */
package match3.board;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.DropGraphBuilder;

import app.board2.LevelState2;

public final class RoadLevelData extends DropGraphBuilder
{
	/**
	 * Returns the two diagonal cells one step against the flow and one step sideways; an entry is
	 * null where it would fall off the board. For DOWN at (3,2) the result is (2,3) and (4,3); on
	 * the top row both are null.
	 */
	@Override
	public GridPoint2[] getDropNeighbors(int x, int y)
	{
		LevelState2 board = (LevelState2) payload;
		// jamDrops takes precedence over drops for the same cell.
		String dropType = board.levelData.getLayerValue(x, y, "jamDrops");
		if (dropType == null) dropType = board.levelData.getLayerValue(x, y, "drops");
		if (dropType == null) dropType = "DOWN";

		int width = board.width;
		int height = board.height;

		GridPoint2 left = null;
		GridPoint2 right = null;

		if ("UP".equals(dropType))
		{
			// For UP, the upstream row is y-1, and left is taken as the cell with the larger x.
			if (x + 1 < width && y - 1 >= 0) left = new GridPoint2(x + 1, y - 1);
			if (x - 1 >= 0 && y - 1 >= 0) right = new GridPoint2(x - 1, y - 1);
		}
		else if ("DOWN".equals(dropType))
		{
			if (x - 1 >= 0 && y + 1 < height) left = new GridPoint2(x - 1, y + 1);
			if (x + 1 < width && y + 1 < height) right = new GridPoint2(x + 1, y + 1);
		}
		else if ("LEFT".equals(dropType))
		{
			if (x + 1 < width && y + 1 < height) left = new GridPoint2(x + 1, y + 1);
			if (x + 1 < width && y - 1 >= 0) right = new GridPoint2(x + 1, y - 1);
		}
		else if ("RIGHT".equals(dropType))
		{
			if (x - 1 >= 0 && y - 1 >= 0) left = new GridPoint2(x - 1, y - 1);
			if (x - 1 >= 0 && y + 1 < height) right = new GridPoint2(x - 1, y + 1);
		}

		return new GridPoint2[] { left, right };
	}

	/**
	 * Returns the cell one step in the flow direction, or null at the board edge or for an
	 * unrecognised direction word. For example, DOWN at (3,0) gives null.
	 */
	@Override
	public GridPoint2 getDropTarget(int x, int y)
	{
		LevelState2 board = (LevelState2) payload;
		String dropType = board.levelData.getLayerValue(x, y, "jamDrops");
		if (dropType == null) dropType = board.levelData.getLayerValue(x, y, "drops");
		if (dropType == null) dropType = "DOWN";

		int width = board.width;
		int height = board.height;

		if ("UP".equals(dropType))
		{
			if (y + 1 < height) return new GridPoint2(x, y + 1);
		}
		else if ("DOWN".equals(dropType))
		{
			if (y - 1 >= 0) return new GridPoint2(x, y - 1);
		}
		else if ("LEFT".equals(dropType))
		{
			if (x - 1 >= 0) return new GridPoint2(x - 1, y);
		}
		else if ("RIGHT".equals(dropType))
		{
			if (x + 1 < width) return new GridPoint2(x + 1, y);
		}
		return null;
	}

	/**
	 * The board given here is stored as payload and read by both drop queries.
	 */
	public RoadLevelData(LevelState2 payload)
	{
		super(payload);
	}
}
