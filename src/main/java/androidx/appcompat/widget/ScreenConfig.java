/*
 * Keeps mutable static screen settings and builds actor groups: stackActors lays a column of
 * actors into a group, templateGroup fills a fresh GroupActor from a named layout through
 * UiLoader, and templateActor pulls the first child out of such a group. All fields are public and
 * static, so every reader sees the latest assignment.
 */
package androidx.appcompat.widget;

import actors.GroupActor;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** The game's screen settings: world size, safe-area offsets, debug flags, and templates by name. */
public final class ScreenConfig {
    /** World width and height. */
    public static float worldWidth = 720f, worldHeight = 1280f;
    /** Safe-area offsets from the left, right, top and bottom edges. */
    public static float safeLeft, safeRight, safeTop, safeBottom;
    /** Debug flags (cheats, autoplay, all sections open); SettingDialog toggles them. */
    public static boolean debugMode, s;

    /**
     * Stacks the actors from the top of the group down, centred, with space between them and a
     * margin around; the group takes their size.
     */
    public static void stackActors(Group group, float space, float margin, Actor... actors) {
        float width = 0f, height = 0f;
        for (Actor actor : actors) {
            width = Math.max(width, actor.getWidth());
            height += actor.getHeight();
        }
        // Gaps go only between actors and the margin on both ends; e.g. heights 100 and 50 with
        // space 10 and margin 20 give 100 + 50 + 10 + 40 = 200, and zero or one actor gets no gap.
        height += space * Math.max(0, actors.length - 1) + margin * 2f;
        group.setSize(width + margin * 2f, height);
        // Starts below the top margin; each actor's height is taken off before placing it because
        // setPosition sets the bottom-left corner.
        float top = height - margin;
        for (Actor actor : actors) {
            top -= actor.getHeight();
            // Centres on the group's width, which is the widest actor plus two margins.
            actor.setPosition(group.getWidth() / 2f - actor.getWidth() / 2f, top);
            group.addActor(actor);
            top -= space;
        }
    }

    /** The one actor of the named template, e.g. "coin". */
    public static Actor templateActor(String name) {
        // The child is removed from the throwaway group so it can be added elsewhere; a template
        // with no children makes getChild fail.
        Actor actor = templateGroup(name).getChild(0);
        actor.remove();
        return actor;
    }

    /** A group built from the named template, e.g. "guide". */
    public static Group templateGroup(String name) {
        // A new group on each call, so the template is loaded again every time.
        Group group = new GroupActor();
        UiLoader.load(group, name);
        return group;
    }
}
