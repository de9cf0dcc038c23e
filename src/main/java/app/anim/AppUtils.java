/*
 * Collects static helpers: actions made through GameContext's action factory, list helpers for the
 * groups that matches and explosions are built from, and tests on GameElement. Nothing is stored
 * here; each helper works only on its arguments and the shared context.
 */
package app.anim;

import app.barrier.ChainBase;
import app.barrier.MoveStep;
import app.board2.GameElement;
import app.core.GameContext;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Runs named actions on actors, and small list and board helpers. */
public final class AppUtils {
    /** Adds the action of the named action file, e.g. "action_dialog/DialogShow". */
    public static void addActionByName(Actor actor, String name) {
        actor.addAction(GameContext.getInstance().actions.createAction(name));
    }

    /** As addActionByName, with "id.attribute" parameters such as "r.runnable". */
    public static void addActionWithParams(Actor actor, String name, Map params) {
        actor.addAction(GameContext.getInstance().actions.createAction(name, params));
    }

    public static boolean isNonEmpty(List list) {
        // Null and empty both give false.
        return list != null && !list.isEmpty();
    }

    /** A group of one: matches, explosions and hints are lists of such groups. */
    public static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<T>();
        list.add(item);
        return list;
    }

    /** Every item of every group, in order. */
    public static <T> ArrayList<T> flatten(List<? extends List<T>> groups) {
        ArrayList<T> all = new ArrayList<T>();
        for (List<T> group : groups) {
            all.addAll(group);
        }
        return all;
    }

    /** As flatten, with an item in several groups kept once. */
    public static <T> ArrayList<T> flattenUnique(List<? extends List<T>> groups) {
        // A LinkedHashSet drops repeats by equals but keeps first-seen order; e.g. groups [a, b]
        // and [b, c] give [a, b, c], where flatten gives [a, b, b, c].
        return new ArrayList<T>(new LinkedHashSet<T>(flatten(groups)));
    }

    public static boolean containsInGroups(List<? extends List<?>> groups, Object item) {
        for (List<?> group : groups) {
            // Uses each group's contains, so an item matches by equals.
            if (group.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /** Each element as a group of its own, in order. */
    public static ArrayList<ArrayList<GameElement>> groupConnected(List<GameElement> elements) {
        ArrayList<ArrayList<GameElement>> groups = new ArrayList<ArrayList<GameElement>>();
        for (GameElement element : elements) {
            // Does not look at neighbours: three elements give three groups of one.
            groups.add(listOf(element));
        }
        return groups;
    }

    /**
     * Puts a copy of every element of the cells in columns 0 to width-1 and rows 0 to height-1
     * into copy under the same point, so a move can be tried out without touching the board.
     */
    public static void copyGridToMap(Map<GridPoint2, GameElement> cells, Map<GridPoint2, GameElement> copy,
                                     int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A fresh GridPoint2 per lookup matches the map's keys, since GridPoint2 compares
                // by x and y; cells outside the range are not copied and empty cells stay absent.
                GameElement element = cells.get(new GridPoint2(x, y));
                if (element != null) {
                    // copy() keeps trial changes off the board's elements, and the keys are fresh
                    // points too.
                    copy.put(new GridPoint2(x, y), element.copy());
                }
            }
        }
    }

    /** A cell that stops a ray after taking its hit, as it stops a boss's path: a chain or ice. */
    public static boolean isBlocking(GameElement element) {
        // Either test alone is enough: a chain without ice blocks, and so does ice on any element.
        return element != null && (element instanceof ChainBase || element.ice != null);
    }

    /** The boss, the chick that is taken home. */
    public static boolean isChickElement(GameElement element) {
        return element instanceof MoveStep;
    }

    /** An element standing on a tile (jam); null gives false. */
    public static boolean isSwapLocked(GameElement element) {
        return element != null && element.getTileAt() != null;
    }

    /**
     * A matched group spreads jam: when one of its elements is flagged or stands on a tile, every
     * element of the group is flagged.
     */
    public static void markMatchedGroup(List<GameElement> group) {
        for (GameElement element : group) {
            // The first flagged or tile-standing element flags the whole group and ends the scan;
            // e.g. in a, b, c with b on a tile, all three get flagged, while a group with neither
            // is left unchanged.
            if (element.explodeContext.genTileWhenExplode || isSwapLocked(element)) {
                for (GameElement member : group) {
                    member.explodeContext.genTileWhenExplode = true;
                }
                return;
            }
        }
    }

    /** All in one column. */
    public static boolean isVerticalMatch(List<GameElement> group) {
        for (GameElement element : group) {
            // Each element is compared with the first; an empty group skips the loop and gives
            // false below, and a group of one counts as both vertical and horizontal.
            if (element.posX != group.get(0).posX) {
                return false;
            }
        }
        return !group.isEmpty();
    }

    /** All in one row. */
    public static boolean isHorizontalMatch(List<GameElement> group) {
        for (GameElement element : group) {
            if (element.posY != group.get(0).posY) {
                return false;
            }
        }
        return !group.isEmpty();
    }
}
