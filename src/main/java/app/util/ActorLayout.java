/*
 * Static, stateless helpers that place libGDX scene2d actors and read a color from text. Actor
 * positions are set in the parent's coordinate space, so alignToStage converts targets computed in
 * stage terms into the parent, while centerInStage applies stage values directly. The positioning
 * methods read the actor's current size, so they must run after it is sized.
 */
package app.util;

import androidx.appcompat.widget.ScreenConfig;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

public final class ActorLayout {
    /**
     * Needs the actor already added to a parent. The lower-left corner goes to half the size
     * difference: a 40x20 actor in a 100x100 parent ends at (30, 40).
     */
    public static void centerInParent(final Actor bigActor) {
        final Actor parent = bigActor.getParent();
        if (parent == null) throw new NullPointerException("bigActor is null");
        bigActor.setX(parent.getWidth() / 2f - bigActor.getWidth() / 2f);
        bigActor.setY(parent.getHeight() / 2f - bigActor.getHeight() / 2f);
    }
    /**
     * Stage width and height are applied without conversion, so the actor lands at the stage
     * center only when its parent's coordinates match the stage's, as with the stage root.
     */
    public static void centerInStage(final Actor targetActor, final Stage stage) {
        targetActor.setPosition(stage.getWidth() / 2f - targetActor.getWidth() / 2f, stage.getHeight() / 2f - targetActor.getHeight() / 2f);
    }
    /**
     * Reads "r,g,b" or "r,g,b,a". Red, green and blue are on a 0-255 scale and divided by 255,
     * while alpha is used as given: "255,128,0" gives (1, about 0.502, 0, 1). Parts after the
     * fourth are ignored, and a part that fails to parse prints its stack trace and counts as 0.
     */
    public static Color parseColor(String color) {
        // Here and when fewer than three parts are found, the shared Color.BLACK instance is
        // returned, so callers must copy it before changing it.
        if (color == null || "".equals(color) || !color.contains(",")) return Color.BLACK;

        final String[] colorSplit = color.split(",");

        if (colorSplit.length < 3) return Color.BLACK;

        float r = 0f, g = 0f, b = 0f;
        float a = 0f;
        try { r = Float.parseFloat(colorSplit[0]); } catch(Exception e) { e.printStackTrace();}
        r = r / 255f;

        try { g = Float.parseFloat(colorSplit[1]); } catch(Exception e) { e.printStackTrace();}
        g = g / 255f;

        try { b = Float.parseFloat(colorSplit[2]); } catch(Exception e) { e.printStackTrace();}
        b = b / 255f;

        // A missing alpha component means opaque; an unparsable one stays 0
        if (colorSplit.length >= 4) {
            // Alpha is not divided by 255, unlike the other three.
            try { a = Float.parseFloat(colorSplit[3]); } catch(Exception e) { e.printStackTrace();}
        } else {
            a = 1f;
        }

        return new Color(r,g,b,a);
    }
    /**
     * Snaps the actor to a stage edge or corner for the given align, then shifts it by the ScreenConfig
     * offsets. Does nothing when actor, stage or parent is null, or when align has no matching
     * case.
     */
    public final static void alignToStage(Actor actor, Stage stage, int align) {
        // The parent is required because the edge gaps and the coordinate conversion are measured
        // against it.
        if (actor != null && stage != null && actor.getParent() != null) {
            Vector2 pos = new Vector2();

            switch (align) {
                case Align.center:
                    pos.set(actor.getX(Align.center), actor.getY(Align.center));
                    // A non-root parent gets the target converted from root coordinates into its
                    // own local space, since setPosition works in parent coordinates; each case
                    // below repeats this step.
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x, pos.y, Align.center);
                    break;

                case Align.top:
                    // The gap from the actor's top to the parent's top is kept below the stage
                    // top. With a stage 800 tall, a parent 600 tall and the actor's top at 550,
                    // the gap is 50 and the top target is 750 before safeTop is subtracted.
                    pos.set(stage.getWidth() / 2f, actor.getParent().getHeight() - actor.getY(Align.top));
                    pos.set(pos.x, stage.getHeight() - pos.y);
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x, pos.y - ScreenConfig.safeTop, Align.top);
                    break;

                case Align.bottom:
                    // The current bottom y is kept and safeBottom added, so with the root as
                    // parent each repeated call raises the actor by safeBottom again.
                    pos.set(stage.getWidth() / 2f, actor.getY());
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x, pos.y + ScreenConfig.safeBottom, Align.bottom);
                    break;

                case Align.left:
                    pos.set(actor.getX(Align.left), stage.getHeight() / 2f);
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x + ScreenConfig.safeLeft, pos.y, Align.left);
                    break;

                case (Align.left | Align.bottom):
                    pos.set(actor.getX(Align.left), actor.getY(Align.bottom));
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x + ScreenConfig.safeLeft, pos.y + ScreenConfig.safeBottom, Align.bottomLeft);
                    break;

                case (Align.left | Align.top):
                    pos.set(actor.getX(Align.left), actor.getParent().getHeight() - actor.getY(Align.top));
                    pos.set(pos.x, stage.getHeight() - pos.y);
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x + ScreenConfig.safeLeft, pos.y - ScreenConfig.safeTop, Align.topLeft);
                    break;

                case Align.bottomRight:
                    pos.set(actor.getParent().getWidth() - actor.getX(Align.right), actor.getY(Align.bottom));
                    pos.set(stage.getWidth() - pos.x, pos.y);
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x - ScreenConfig.safeRight, pos.y + ScreenConfig.safeBottom, Align.bottomRight);
                    break;

                case (Align.top | Align.right):
                    pos.set(actor.getParent().getWidth() - actor.getX(Align.right), actor.getParent().getHeight() - actor.getY(Align.top));
                    pos.set(stage.getWidth() - pos.x, stage.getHeight() - pos.y);
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x - ScreenConfig.safeRight, pos.y - ScreenConfig.safeTop, Align.topRight);
                    break;

                case Align.right:
                    // Mirrors the left case through the parent width: a parent 480 wide with the
                    // actor's right edge at 440 gives a gap of 40, so on a stage 480 wide the
                    // right edge targets 440 before safeRight is subtracted.
                    pos.set(actor.getParent().getWidth() - actor.getX(Align.right), stage.getHeight() / 2f);
                    pos.set(stage.getWidth() - pos.x, pos.y);
                    if (actor.getParent() != stage.getRoot()) pos = stage.getRoot().localToDescendantCoordinates(actor.getParent(), pos);
                    actor.setPosition(pos.x - ScreenConfig.safeRight, pos.y, Align.right);
            }
        }
    }
    /**
     * The origin is stored as fixed values, so after a later resize it stays where it was and must
     * be set again.
     */
    public static void centerOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
    }
}
