/*
 * Spawns count flyer actors, moves each within 0.1 seconds to a preset offset around the center,
 * and registers each in level.helperHolders before adding it to the stage. The offsets come from a
 * fixed pattern chosen by count.
 */
package app.magic;

import app.board2.ElementHolderGroup;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Scatter spell: flies actors to fixed relative positions around
 * center.
 */
public final class ScatterMagic extends HelperMagic {

    /** how many actors spawn per cast. */
    public int count;

    @Override
    public final void spawn(Stage stage) {
        // This only ever sets flying; nothing here clears it.
        if (level.isFinished) flying = true;

        Vector2 center = getCenter();
        Array<Vector2> targetPos = new Array<Vector2>();

        // Patterns exist for counts 2 to 5; any other count, including 1, uses the six-point
        // pattern, and count 1 takes only its first point, the center itself.
        if (count == 2) {
            targetPos.add(new Vector2(center).add(-20, 0));
            targetPos.add(new Vector2(center).add(20, 0));
        } else if (count == 3) {
            targetPos.add(new Vector2(center).add(-30, -20));
            targetPos.add(new Vector2(center).add(30, -20));
            targetPos.add(new Vector2(center).add(0, 20));
        } else if (count == 4) {
            targetPos.add(new Vector2(center).add(-15, 0));
            targetPos.add(new Vector2(center).add(15, 0));
            targetPos.add(new Vector2(center).add(0, -15));
            targetPos.add(new Vector2(center).add(0, 15));
        } else if (count == 5) {
            targetPos.add(new Vector2(center));
            targetPos.add(new Vector2(center).add(-15, 0));
            targetPos.add(new Vector2(center).add(15, 0));
            targetPos.add(new Vector2(center).add(0, -15));
            targetPos.add(new Vector2(center).add(0, 15));
        } else {
            targetPos.add(new Vector2(center));
            targetPos.add(new Vector2(center).add(-15, 0));
            targetPos.add(new Vector2(center).add(15, 0));
            targetPos.add(new Vector2(center).add(0, -15));
            targetPos.add(new Vector2(center).add(0, 15));
            targetPos.add(new Vector2(center).add(20, 20));
        }

        for (int i = 0; i < count; i++) {
            Actor flyer = createFlyer();
            // Flyers past the pattern's size land on the center: count 8 sends flyers 6 and 7
            // there. A count of 0 or less creates nothing.
            Vector2 dest = i < targetPos.size ? targetPos.get(i) : center;
            flyer.addAction(Actions.sequence(
                Actions.moveToAligned(dest.x, dest.y, Align.center, 0.1f)
            ));
            // createFlyer must return an ElementHolderGroup, or this cast throws
            // ClassCastException.
            level.helperHolders.add((ElementHolderGroup) flyer);
            stage.addActor(flyer);
        }
    }
}
