package app.anim;

import app.core.GameContext;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Runs named actions on actors, and small list helpers. */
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
        return list != null && !list.isEmpty();
    }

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
        return new ArrayList<T>(new LinkedHashSet<T>(flatten(groups)));
    }

    public static boolean containsInGroups(List<? extends List<?>> groups, Object item) {
        for (List<?> group : groups) {
            if (group.contains(item)) {
                return true;
            }
        }
        return false;
    }
}
