/*
 * A plain holder of public fields with no methods. The drop-graph maps are keyed by GridPoint2
 * cells, so lookups depend on GridPoint2's value equality rather than on identity. Other code
 * fills and reads every field.
 */
package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;
import java.util.List;

/**
 * One holder class with two roles (the shrinker merged them).
 * <p>
 * A board's drop graph, as DropGraphBuilder builds it: the portal pairs, the cells that feed each
 * cell and the cell each one falls into, the two diagonal feeders of each cell (left, right), the
 * spawn plan (first: the DropStarts, second: the exits as IntPairs) and, for each cell on a drop
 * chain, its steps to the chain's end and its place from the chain's start (1 at the start).
 * <p>
 * Or the actors of one booster slot in the booster bar.
 */
public final class BoardContext {
    public HashMap<GridPoint2, GridPoint2> startToEnd;
    public HashMap<GridPoint2, List<DropGrid>> entriesByTarget;
    public HashMap<GridPoint2, DropGrid> entryByPoint;
    public HashMap<GridPoint2, GridPoint2> primaryNeighbor;
    public HashMap<GridPoint2, GridPoint2> secondaryNeighbor;
    public PreferenceStore spawnPlan;
    public HashMap<GridPoint2, Integer> chainRemaining;
    /**
     * Example of the two chain maps: on a chain of three cells, the first has position 1 and 2
     * steps remaining, and the last has position 3 and 0.
     */
    public HashMap<GridPoint2, Integer> chainPosition;

    /**
     * From here on the fields belong to the booster-slot role; none of them is tied to the
     * drop-graph maps above.
     */
    public Actor numLabel;
    public Actor numGroup;
    public Actor openGroup;
    public Actor boosterAdd;
    public Actor boosterSelected;
    public Actor unlimited;
    public Actor boosterImg;
    public Actor boosterLocked;
}
