/*
 * Subclasses supply the icon, the panel's position, the strike point and the effect, and countUse
 * joins them into one flow that super.countUse starts. The target is looked up only when that flow
 * runs, so it matches the board at that moment.
 */
package app.game.roles;

import app.booster.BoardView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.match3.core.entity.MagicUse;

/**
 * A role panel that acts on the board itself: it hints where it will strike, shows its own icon
 * and plays its effect at the struck point.
 */
public abstract class BaseAction extends RolePanel {
    /** One place the action could strike; higher priority first. */
    public static final class Candidate implements Comparable<Candidate> {
        public MagicUse magic;
        public int priority;

        @Override
        public int compareTo(Candidate other) {
            // Sorts in descending order: with priorities 3 and 7, the 3 compares as 4 (greater),
            // so sorting puts 7 first.
            return other.priority - this.priority;
        }
    }

    public BaseAction(String name, int id, BoardView boardView) {
        super(name, id, boardView);
    }

    /**
     * At the panel's use its icon flies from the panel to the struck point, where the action
     * plays before onComplete runs. With no point (no hint found) onComplete runs at once.
     */
    @Override
    public void countUse(final Runnable onComplete) {
        super.countUse(new Runnable() {
            @Override
            public void run() {
                // Final so that the inner callback reuses the same point after the 0.3 s flight.
                final Vector2 target = getTargetPosition();
                if (target == null) {
                    onComplete.run();
                    return;
                }
                Image icon = createIcon();
                Vector2 from = getPanelPosition();
                // Align.center makes the icon's centre, not its corner, start on the panel and
                // land on the target.
                icon.setPosition(from.x, from.y, Align.center);
                getStage().addActor(icon);
                icon.addAction(Actions.sequence(Actions.moveToAligned(target.x, target.y, Align.center, 0.3F), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // onUse runs before onComplete, so the effect has already started on the
                        // board when the caller continues; the icon is removed after both.
                        onUse(target);
                        onComplete.run();
                    }
                }), Actions.removeActor()));
            }
        });
    }

    public abstract Image createIcon();

    public abstract Vector2 getTargetPosition();

    public abstract void onUse(Vector2 grid);

    public abstract Vector2 getPanelPosition();
}
