/*
 * Keeps an ordered queue of handlers and runs them one at a time. Each runNext takes the head off
 * the queue, makes the chain its finisher and hands it control, so the handler continues the chain
 * by calling runNext itself. Separately, findSwapMoves lists the useful swaps of one piece,
 * testing each one on a copy of the board.
 */
package com.android.billingclient.api;

import app.board2.GameElement;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.ElementPair;
import com.fenvabex.match3.core.entity.MagicMoveData;
import com.fenvabex.match3.core.enums.MagicType;
import game.effects.BaseHandler;
import rules.GameRulesEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The handler chain of one board round (the game's own class, placed in this package by the
 * shrinker). The flow controller fills the list, sorts it by priority and starts it with
 * runNext(null); each handler passes control on by calling runNext again. The shrinker merged the
 * move generator that ComboResolver holds as its finder into the same class: findSwapMoves.
 */
public final class HandlerChain {
    /**
     * Handlers run in list order, so whoever fills the list must sort it before the first runNext.
     */
    public final ArrayList<BaseHandler> queue = new ArrayList<>();

    public final void add(BaseHandler handler) {
        queue.add(handler);
    }

    /** Runs the next handler, which leaves the list first; nothing happens once it is empty. */
    public final void runNext(Map params) {
        if (queue.isEmpty()) {
            return;
        }
        // The handler is removed before handle runs, so a handler that calls runNext from inside
        // handle gets the next one rather than itself.
        BaseHandler next = queue.remove(0);
        next.finisher = this;
        next.handle(this, params);
    }

    /**
     * The moves that swap el with its right or upper neighbour: a swap that makes a match (the
     * match is the move's targets), or one that joins two magics, or a same or Super magic with a
     * plain piece. Bounds are half-open.
     */
    public final ArrayList<MagicMoveData> findSwapMoves(Map board, GameElement el, int minX, int maxX, int minY, int maxY) {
        ArrayList<MagicMoveData> moves = new ArrayList<>();
        if (!el.isMovable()) {
            return moves;
        }
        GameRulesEngine rules = new GameRulesEngine();
        // Only right and up are tried. Scanning every piece this way still covers each
        // neighbouring pair once: for example, the pair (2,3)-(3,3) is found only from (2,3).
        int[][] steps = {{1, 0}, {0, 1}};
        for (int[] step : steps) {
            int nx = el.posX + step[0];
            int ny = el.posY + step[1];
            // Steps are never negative, so only the upper bounds need checking. With maxX 4, the
            // piece at (3,3) skips its right neighbour (4,3).
            if (nx >= maxX || ny >= maxY) {
                continue;
            }
            GameElement other = (GameElement) board.get(new GridPoint2(nx, ny));
            if (other == null || !other.isMovable()) {
                continue;
            }
            ArrayList targets = new ArrayList();
            // && binds tighter than ||, so three cases count as a move: two magics, or a same or
            // Super magic next to a blank piece on either side. In these cases the targets are
            // just the two pieces.
            if (el.getMagic() != null && other.getMagic() != null
                    || isColourMagic(el) && other.isBlank() || isColourMagic(other) && el.isBlank()) {
                targets.add(el);
                targets.add(other);
            } else {
                // The swap is tried on a copy, so the caller's board stays untouched.
                HashMap swapped = new HashMap(board);
                swapped.put(new GridPoint2(nx, ny), el);
                swapped.put(new GridPoint2(el.posX, el.posY), other);
                // Matches are searched at both landing cells: el at the neighbour's cell, and
                // other at el's old cell.
                addMatches(targets, rules.findCandidatesAt(swapped, el, nx, ny, minX, maxX, minY, maxY));
                addMatches(targets, rules.findCandidatesAt(swapped, other, el.posX, el.posY, minX, maxX, minY, maxY));
            }
            if (!targets.isEmpty()) {
                moves.add(new MagicMoveData(new ElementPair(el, other), targets));
            }
        }
        return moves;
    }

    private static boolean isColourMagic(GameElement el) {
        return el.getMagic() != null
                && (el.getMagic().getMagicType() == MagicType.same || el.getMagic().getMagicType() == MagicType.Super);
    }

    private static void addMatches(ArrayList targets, ArrayList candidates) {
        for (Object candidate : candidates) {
            for (GameElement piece : ((GameRulesEngine.MatchCandidate) candidate).element) {
                // A piece that is in both matches, or in two candidates, is listed only once.
                if (!targets.contains(piece)) {
                    targets.add(piece);
                }
            }
        }
    }
}
